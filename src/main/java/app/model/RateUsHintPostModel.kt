/*
 * Gson-mapped hint payload holding a uuid and a hint. The hint property is written and read under
 * the JSON name "hit", and equality compares both fields by value.
 */
package app.model

import com.google.gson.annotations.SerializedName

class RateUsHintPostModel(
    @SerializedName("uuid") val uuid: String,
    @SerializedName("hit") val hint: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RateUsHintPostModel) return false

        if (uuid != other.uuid) return false
        if (hint != other.hint) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uuid.hashCode()
        result = 31 * result + hint.hashCode()
        return result
    }

    override fun toString(): String {
        return "RateUsHintPostModel(uuid=$uuid, hint=$hint)"
    }
}
