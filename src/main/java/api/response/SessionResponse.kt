/*
 * Session reply with nullable reasons and session, plus a lateinit sessionDataModel under the key
 * "data" that throws if read while unset.
 */
package api.response

import app.model.SessionDataModel
import com.google.gson.annotations.SerializedName

class SessionResponse : BaseResponse() {

    @SerializedName("reasons")
    var reasons: List<Error>? = null

    @SerializedName("data")
    lateinit var sessionDataModel: SessionDataModel

    @SerializedName("session")
    var session: String? = null

}
