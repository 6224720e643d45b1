package app.model

import com.google.gson.annotations.SerializedName

/**
 * Body of PUT api/v1/user/settings: the language the user chose ("ru", "en" or "es").
 */
data class LanguageRequestModel(
    @SerializedName("language") val language: String
)
