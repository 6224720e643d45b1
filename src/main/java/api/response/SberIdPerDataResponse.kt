/*
 * Carries person data under the key "data" and a ttl, which is 0 when the JSON omits it.
 */
package api.response

import app.model.SberIdPersonDataModel
import com.google.gson.annotations.SerializedName

class SberIdPerDataResponse : BaseResponse() {

    @SerializedName("data")
    lateinit var sberIdPerDataModel: SberIdPersonDataModel

    @SerializedName("ttl")
    var ttl = 0L

}
