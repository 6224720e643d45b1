/*
 * Wraps an id that Gson reads from the key "id" and that stays 0 when the key is absent. Equality
 * and hashCode compare only that id.
 */
package api.response

import com.google.gson.annotations.SerializedName

class IdModel {

    @SerializedName("id")
    var id = 0L

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other is IdModel -> id == other.id
            else -> false
        }
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "IdModel(id=$id)"
    }


}
