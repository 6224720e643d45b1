/*
 * Holds session, code verifier, auth code and state strings.
 */
package app.model

data class SberAuthModel(
    var session: String = "",
    var codeVerifier: String = "",
    var authCode: String = "",
    var state: String = "")
{
    /**
     * Body properties are left out of equals, hashCode, copy and toString.
     */
    var error: Throwable? = null
    var extras: MutableMap<String, String>? = null
}
