package app.security

import android.util.Base64
import java.security.MessageDigest

/**
 * PKCE (RFC 7636) for the partner-ID sign-in: the code challenge sent with the authorization
 * request is derived from the code verifier, which is kept and sent later with the code.
 */
object PkceHelper {

    /**
     * S256 method: BASE64URL(SHA-256(ASCII(codeVerifier))) without padding.
     */
    @JvmStatic
    fun challenge(codeVerifier: String): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(codeVerifier.toByteArray(Charsets.US_ASCII))
        return Base64.encodeToString(digest, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }
}
