/*
 * Gson-mapped session response holding a session string, an agreement flag and an agreement page
 * URL. It also declares a nested SessionType enum with two constants. Equality and hash use all
 * three fields.
 */
package app.model

import com.google.gson.annotations.SerializedName

class SessionDataModel(
    @SerializedName("session") var session: String,
    @SerializedName("needAgreement") val needAgreement: Boolean,
    @SerializedName("agreementPageUrl") val agreementPageUrl: String
) {
    enum class SessionType {
        personal, signUp
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SessionDataModel) return false

        if (session != other.session) return false
        if (needAgreement != other.needAgreement) return false
        if (agreementPageUrl != other.agreementPageUrl) return false

        return true
    }

    /**
     * session is a var, so reassigning it changes this hash; an instance used as a hash key must
     * keep its session unchanged.
     */
    override fun hashCode(): Int {
        var result = session.hashCode()
        result = 31 * result + (if (needAgreement) 1 else 0)
        result = 31 * result + agreementPageUrl.hashCode()
        return result
    }

    override fun toString(): String {
        return "SessionDataModel(session=$session, needAgreement=$needAgreement, agreementPageUrl=$agreementPageUrl)"
    }
}
