/*
 * Gson reply carrying an EsiaDataModel read from the "data" key.
 */
package api.response

import app.model.EsiaDataModel
import com.google.gson.annotations.SerializedName

class EsiaDataResponse: BaseResponse() {

    @SerializedName("data")
    lateinit var esiaDataModel: EsiaDataModel

}
