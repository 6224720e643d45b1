/*
 * Holds a single manual flag read from the JSON key "manual".
 */
package app.model

import com.google.gson.annotations.SerializedName

class SuspendStatusModel(
    @SerializedName("manual")
    val manual: Boolean
) {

    // <editor-fold desc="equals, hashCode, toString">

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SuspendStatusModel) return false

        if (manual != other.manual) return false

        return true
    }

    override fun hashCode(): Int {
        // Only two hash values exist, 1 when manual is true and 0 otherwise, which matches
        // equality on the single flag.
        return if (manual) 1 else 0
    }

    override fun toString(): String {
        return "SuspendStatusModel(manual=$manual)"
    }
    // </editor-fold>
}
