/*
 * Holds five session strings read from the JSON keys session, nonce, state, client_id and scope,
 * compared and hashed by all five.
 */
package app.model

import com.google.gson.annotations.SerializedName

class SberIdSessionData {

    /**
     * Each property is a val with an empty-string default and no constructor parameter, so values
     * come only from deserialization, and a key missing from the JSON leaves its empty default.
     */
    @SerializedName("session")
    val session: String = ""
    @SerializedName("nonce")
    val nonce: String = ""
    @SerializedName("state")
    val state: String = ""
    /**
     * The JSON key is snake_case while the Kotlin name is clientId.
     */
    @SerializedName("client_id")
    val clientId: String = ""
    @SerializedName("scope")
    val scope: String = ""

    // <editor-fold desc="equals, hashcode, toString">

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SberIdSessionData) return false

        if (session != other.session) return false
        if (nonce != other.nonce) return false
        if (state != other.state) return false
        if (clientId != other.clientId) return false
        if (scope != other.scope) return false

        return true
    }

    override fun hashCode(): Int {
        var result = session.hashCode()
        result = 31 * result + nonce.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + clientId.hashCode()
        result = 31 * result + scope.hashCode()
        return result
    }

    override fun toString(): String {
        return "SberIdSessionDataModel(session=$session, nonce=$nonce, state=$state, clientId=$clientId, scope=$scope)"
    }
    // </editor-fold>
}
