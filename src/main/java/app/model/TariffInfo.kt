package app.model

import com.google.gson.annotations.SerializedName

/**
 * A tariff or company info button: its name and the page it opens.
 */
data class TariffInfo(
    @SerializedName("name")
    val name: String,
    @SerializedName("url")
    val url: String
)
