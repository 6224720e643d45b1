/*
 * Supplies an alert's title, text, call-button label, phone number and main-button label, all as
 * JSON strings.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class StoppedPayingAlertModel(
    @SerializedName("alertTitle")
    var alertTitle: String,
    @SerializedName("alertText")
    var alertText: String,
    @SerializedName("alertCallButton")
    var alertCallButton: String,
    @SerializedName("phone")
    var phone: String,
    @SerializedName("alertMainButton")
    var alertMainButton: String
)
