/*
 * Holds a driving licence's series, number and issue date for JSON, with equality and hashing over
 * all three strings.
 */
package app.model

import com.google.gson.annotations.SerializedName

class DriveLicenseModel(
        @SerializedName("seria")
        val seria: String,
        @SerializedName("number")
        val number: String,
        @SerializedName("issuedDate")
        var issuedDate: String
) {
    // <editor-fold desc="equals, hashCode, toString">
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DriveLicenseModel) return false

        if (seria != other.seria) return false
        if (number != other.number) return false
        if (issuedDate != other.issuedDate) return false

        return true
    }

    /**
     * issuedDate is mutable and still feeds the hash, so change it only while the object is not a
     * key in a hash-based set or map.
     */
    override fun hashCode(): Int {
        var result = seria.hashCode()
        result = 31 * result + number.hashCode()
        result = 31 * result + issuedDate.hashCode()
        return result
    }

    override fun toString(): String {
        return "DriveLicenseModel(seria=$seria, number=$number, issuedDate=$issuedDate)"
    }
    // endregion
}
