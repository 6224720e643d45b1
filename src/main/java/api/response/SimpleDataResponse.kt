/*
 * Gson reply whose "data" object is parsed into an EsiaUserModel.
 */
package api.response

import app.model.EsiaUserModel
import com.google.gson.annotations.SerializedName

class SimpleDataResponse: BaseResponse() {

    @SerializedName("data")
    lateinit var data: EsiaUserModel

}
