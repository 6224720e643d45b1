/*
 * Gson-mapped banner whose raw action string is turned into an ActionType each time getActionType
 * is called.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class BannerModel(
    @SerializedName("statuses") val statuses: List<String>,
    @SerializedName("bg") val bg: String,
    @SerializedName("title") val title: String,
    @SerializedName("text") val text: String,
    @SerializedName("button") val buttton: String,
    @SerializedName("action") val action: String,
    @SerializedName("url") val url: String,
    @SerializedName("showOnSendingData") val mShowOnSendingData: Boolean?
) {
    fun getActionType() = ActionType.fromRawValue(action)

    /**
     * A missing showOnSendingData key leaves the field null, so the banner then counts as shown
     * during sending.
     */
    val isShowOnSendingData: Boolean get() = mShowOnSendingData ?: true
}
