/*
 * Holds one field-level error parsed by Gson, where the JSON key "reason" fills message. Equality
 * and hashing use both field and message, so matching errors collapse in sets. Companion constants
 * name fields that such errors can refer to.
 */
package api.response

import com.google.gson.annotations.SerializedName

class Error {

    @SerializedName("field")
    var field: String? = null

    @SerializedName("reason")
    var message: String? = null

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other is Error -> field == other.field && message == other.message
            else -> false
        }
    }

    override fun hashCode(): Int {
        // Null parts hash as 0: field "a" (hash 97) with a null message gives 97 * 31 + 0 = 3007.
        return (field?.hashCode() ?: 0) * 31 + (message?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "Error(field=$field, message=$message)"
    }


    companion object {
        val login = "login"
        val phone = "phone"
        val password = "password"
        val code = "code"

        val lastName = "lastName"
        val firstName = "firstName"
        val middleName = "middleName"

    }

}
