/*
 * Starts an OpenID Connect authorization-code request with a PKCE challenge, either in an external
 * login app or in a browser. The same scope, client, state, nonce, challenge and redirect values
 * go into intent extras on the app path and into the query string on the web path. The optional
 * source is added only when it is non-empty. The app path returns through an activity result to
 * the fragment if one was given, otherwise to the activity.
 */
package app.navigation

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import ui.base.BaseActivity

open class SberNavigator(activity: BaseActivity, private val fragment: Fragment? = null) : BaseNavigator(activity) {
    companion object {}

    fun openSberApp(
        scope: String,
        clientId: String,
        state: String,
        nonce: String,
        codeChallenge: String,
        codeChallengeMethod: String,
        redirectUri: String,
        requestCode: Int,
        source: String = ""
    ) {
        // The explicit component targets one activity in one external package. If that app is not
        // installed, startActivityForResult throws ActivityNotFoundException, and nothing here
        // catches it.
        val i = Intent()
        i.component = ComponentName(
            "ru.sberbankmobile",
            "ru.sberbank.mobile.external.SberbankLoginActivity"
        )
        i.putExtra("ru.sberbank.mobile.extra.EXTRA_CLIENT_ID", clientId)
        i.putExtra("ru.sberbank.mobile.extra.EXTRA_STATE", state)
        i.putExtra("ru.sberbank.mobile.extra.EXTRA_NONCE", nonce)
        i.putExtra("ru.sberbank.mobile.extra.EXTRA_REDIRECT_URI", redirectUri)
        i.putExtra("ru.sberbank.mobile.extra.EXTRA_SCOPE", scope)
        i.putExtra("ru.sberbank.mobile.extra.EXTRA_CODE_CHALLENGE", codeChallenge)
        i.putExtra("ru.sberbank.mobile.extra.EXTRA_CODE_CHALLENGE_METHOD", codeChallengeMethod)
        if (source != "") {
            i.putExtra("ru.sberbank.mobile.extra.EXTRA_SOURCE", source)
        }

        if (fragment != null) {
            fragment.startActivityForResult(i, requestCode)
        } else {
            activity.startActivityForResult(i, requestCode)
        }
    }


    fun openSberWeb(
        scope: String,
        clientId: String,
        state: String,
        nonce: String,
        codeChallenge: String,
        codeChallengeMethod: String,
        redirectUri: String,
        source: String = ""
    ) {
        var browserIntent =
            "https://online.sberbank.ru/CSAFront/oidc/authorize.do?response_type=code&client_id=$clientId&state=$state&nonce=$nonce&scope=$scope&redirect_uri=$redirectUri&code_challenge=$codeChallenge&code_challenge_method=$codeChallengeMethod"
        if (source != "") {
            browserIntent += "&source=$source"
        }

        // The browser package is pinned first. If starting it throws, the catch clears the package
        // and retries, and a failure of that retry propagates to the caller.
        val customTabsIntent = Intent(Intent.ACTION_VIEW, Uri.parse(browserIntent)).apply {
            `package` = "com.android.chrome"
        }
        try {
            activity.startActivity(customTabsIntent)
        } catch (e: java.lang.Exception) {
            // Chrome is unavailable: let the system pick any browser
            customTabsIntent.`package` = null
            activity.startActivity(customTabsIntent)
        }
    }
}
