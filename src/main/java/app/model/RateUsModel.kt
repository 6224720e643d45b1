/*
 * Holds the settings for an alert read by Gson: an identifier, title and text, yes and no labels,
 * a deeplink and three timeout values. Several Kotlin names differ from their JSON keys, such as
 * alertText from alertTextAndroid, noLabel from no and showTimeoutMsec from showTimeoutMSec, and
 * toString prints the JSON key names. Equality and hashing cover all nine fields.
 */
package app.model

import com.google.gson.annotations.SerializedName

class RateUsModel {
    @SerializedName(value = "uuid")
    lateinit var uuid: String

    @SerializedName(value = "alertTitle")
    lateinit var alertTitle: String

    @SerializedName(value = "alertTextAndroid")
    lateinit var alertText: String

    @SerializedName(value = "no")
    lateinit var noLabel: String

    @SerializedName(value = "yes")
    lateinit var yesLabel: String

    @SerializedName(value = "deeplinkAndroid")
    lateinit var deeplink: String

    @SerializedName(value = "timeoutAfterNo")
    var timeoutAfterNo: Long = 0

    @SerializedName(value = "timeoutAfterYes")
    var timeoutAfterYes: Long = 0

    @SerializedName(value = "showTimeoutMSec")
    var showTimeoutMsec: Long = 0

    //region equals hashCode toString
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RateUsModel) return false

        if (uuid != other.uuid) return false
        if (alertTitle != other.alertTitle) return false
        if (alertText != other.alertText) return false
        if (noLabel != other.noLabel) return false
        if (yesLabel != other.yesLabel) return false
        if (deeplink != other.deeplink) return false
        if (timeoutAfterNo != other.timeoutAfterNo) return false
        if (timeoutAfterYes != other.timeoutAfterYes) return false
        if (showTimeoutMsec != other.showTimeoutMsec) return false

        return true
    }

    override fun hashCode(): Int {
        // Chains all nine field hashes with multiplier 31 in declaration order. The Long fields
        // use Long.hashCode, which folds the high 32 bits into the low 32 bits.
        var result = uuid.hashCode()
        result = 31 * result + alertTitle.hashCode()
        result = 31 * result + alertText.hashCode()
        result = 31 * result + noLabel.hashCode()
        result = 31 * result + yesLabel.hashCode()
        result = 31 * result + deeplink.hashCode()
        result = 31 * result + timeoutAfterNo.hashCode()
        result = 31 * result + timeoutAfterYes.hashCode()
        result = 31 * result + showTimeoutMsec.hashCode()
        return result
    }

    override fun toString(): String {
        return "RateUsModel(" +
                "uuid=" + uuid +
                ", alertTitle=" + alertTitle +
                ", alertTextAndroid=" + alertText +
                ", no=" + noLabel +
                ", yes=" + yesLabel +
                ", deeplinkAndroid=" + deeplink +
                ", timeoutAfterNo=" + timeoutAfterNo +
                ", timeoutAfterYes=" + timeoutAfterYes +
                ", showTimeoutMSec=" + showTimeoutMsec +
                ')'
    }
    //endregion
}
