package app.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON key "needPhone" maps to isNeedPhone, which defaults to false in Kotlin.
 */
data class SberIdPersonDataModel(
    @SerializedName("session")
    var session: String,
    @SerializedName("needPhone")
    var isNeedPhone: Boolean = false,
    @SerializedName("user")
    var user: UserModel,
    @SerializedName("token")
    var token: String
)
