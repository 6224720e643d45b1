/*
 * Gson reply carrying the MeDataModel parsed from the "data" key.
 */
package api.response

import app.model.MeDataModel
import com.google.gson.annotations.SerializedName

class MeDataResponse : BaseResponse() {

    @SerializedName("data")
    lateinit var meDataModel: MeDataModel

}
