/*
 * Gson reply with optional inspections data, null when "data" is absent.
 */
package api.response

import app.model.InspectionsDataModel
import com.google.gson.annotations.SerializedName

class ServiceDataResponse: BaseResponse() {

    @SerializedName("data")
    var data: InspectionsDataModel? = null

}
