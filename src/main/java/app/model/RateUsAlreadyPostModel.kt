/*
 * Gson-mapped rating payload holding a uuid, a date-time string sent under the JSON name "when",
 * and a hit string. equals and hashCode compare all three fields by value.
 */
package app.model

import com.google.gson.annotations.SerializedName

class RateUsAlreadyPostModel(
    @SerializedName("uuid") val uuid: String,
    @SerializedName("when") val dateTime: String,
    @SerializedName("hit") val hit: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RateUsAlreadyPostModel) return false

        if (uuid != other.uuid) return false
        if (dateTime != other.dateTime) return false
        if (hit != other.hit) return false

        return true
    }

    /**
     * Folds the three field hashes together with the usual 31 multiplier, in the same order that
     * equals checks them.
     */
    override fun hashCode(): Int {
        var result = uuid.hashCode()
        result = 31 * result + dateTime.hashCode()
        result = 31 * result + hit.hashCode()
        return result
    }

    override fun toString(): String {
        return "RateUsAlreadyPostModel(uuid=$uuid, dateTime=$dateTime, hit=$hit)"
    }
}
