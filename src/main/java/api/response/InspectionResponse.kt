/*
 * Gson reply whose "inspection" object becomes an InspectionDynamicModel, lateinit until parsed.
 */
package api.response

import app.model.InspectionDynamicModel
import com.google.gson.annotations.SerializedName

class InspectionResponse: BaseResponse() {

    @SerializedName("inspection")
    lateinit var inspectionDynamicModel: InspectionDynamicModel

}
