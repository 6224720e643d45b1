package app.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON key "user" maps to userModel; needPhone defaults to false in Kotlin.
 */
data class SberIdPersonDataModel(
    @SerializedName("session")
    var session: String,
    @SerializedName("needPhone")
    var needPhone: Boolean = false,
    @SerializedName("user")
    var userModel: UserModel,
    @SerializedName("token")
    var token: String
)
