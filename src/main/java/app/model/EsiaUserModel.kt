/*
 * Serializable Gson model of a user response with status, session, greeting, user, phone flag, ttl
 * and token.
 */
package app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EsiaUserModel(
    @SerializedName("status") val status: UserStatus?,
    @SerializedName("session") val session: String,
    @SerializedName("greeting") val greetingModel: GreetingModel,
    @SerializedName("user") val userModel: UserModel,
    @SerializedName("needPhone") val needPhone: Boolean,
    @SerializedName("ttl") val ttl: Long,
    @SerializedName("token") val token: String,
) : Serializable {
    /**
     * The JSON strings "wait" and "done" map to these constants, and an unrecognized value leaves
     * status null.
     */
    enum class UserStatus {
        @SerializedName("wait")
        wait,
        
        @SerializedName("done")
        done
    }
}
