/*
 * Token reply with the token, its ttl, the user and per-field error reasons; each is null, or 0
 * for ttl, when absent.
 */
package api.response

import app.model.UserModel
import com.google.gson.annotations.SerializedName

class TokenResponse : BaseResponse() {

    @SerializedName("token")
    var token: String? = null

    @SerializedName("ttl")
    var ttl = 0L

    @SerializedName("user")
    var user: UserModel? = null

    @SerializedName("reasons")
    var reasons: List<Error>? = null

}
