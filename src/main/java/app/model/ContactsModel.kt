/*
 * Gson-mapped phone, email and telegram strings, each defaulting to an empty string.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class ContactsModel(
    @field:SerializedName("phone") var phone: String = "",
    @field:SerializedName("email") var email: String = "",
    @field:SerializedName("telegram") var telegram: String = ""
)
