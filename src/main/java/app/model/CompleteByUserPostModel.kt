/*
 * Carries a single flag that Gson writes as isCompletedByUser. Equality, hashing and the string
 * form all depend on that flag alone.
 */
package app.model

import com.google.gson.annotations.SerializedName

class CompleteByUserPostModel (
    @SerializedName("isCompletedByUser") val completedByUser: Boolean
) {

    //region equals hashCode toString
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CompleteByUserPostModel) return false

        if (completedByUser != other.completedByUser) return false

        return true
    }

    override fun hashCode(): Int {
        // Maps false to 0 and true to 1, so only two hash values exist.
        return if (completedByUser) 1 else 0
    }

    override fun toString(): String {
        return "CompleteByUserPostModel(isCompletedByUser=$completedByUser)"
    }
    //endregion
}
