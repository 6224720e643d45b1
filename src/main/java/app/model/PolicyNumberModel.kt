/*
 * Holds a policy's series and number for JSON, compared and hashed by both strings.
 */
package app.model

import com.google.gson.annotations.SerializedName

class PolicyNumberModel(
        @SerializedName("seria")
        val seria: String,
        @SerializedName("number")
        val number: String
) {
    // <editor-fold desc="equals, hashCode, toString">
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PolicyNumberModel) return false

        if (seria != other.seria) return false
        if (number != other.number) return false

        return true
    }

    override fun hashCode(): Int {
        // seria is multiplied by 31 before number is added, so swapping the two values generally
        // changes the hash.
        var result = seria.hashCode()
        result = 31 * result + number.hashCode()
        return result
    }

    override fun toString(): String {
        return "PolicyNumberModel(seria=$seria, number=$number)"
    }
    // endregion
}
