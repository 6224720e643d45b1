package jobs

import android.webkit.WebView
import app.inspection2.PickerCallback
import app.model.AppPlatform
import app.session.PreferenceKeys
import app.session.PreferenceStore
import app.session.SessionManager
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.bradavik.asko.ui.activities.AgreementActivity
import ru.bradavik.asko.ui.activities.MainActivity
import ru.bradavik.asko.ui.activities.ResetPasswordVerifyActivity
import ru.bradavik.asko.ui.activities.SignUpVerifyActivity
import ru.bradavik.asko.ui.activities.deleteaccount.ConfirmDeleteAccountActivity
import ru.bradavik.asko.ui.activities.esiaresult.EsiaResultActivity
import ru.bradavik.asko.ui.fragments.CarPriceLoginFragment
import start.AppDriver
import stubs.server.StubServer

/** Area A1 jobs 4–19 from the app's start: sign-up, SMS codes, agreement, password reset, other sign-in methods, deletion. */
@RunWith(RobolectricTestRunner::class)
class A1JobsTest {

    private val server = StubServer.start(0)

    @After
    fun tearDown() = server.stop()

    /** Whether the app keeps a signed-in session (what SessionManager reads at the next start). */
    private fun appLoggedIn(): Boolean {
        val noPicker = object : PickerCallback {
            override fun showMessage(message: String) {}
            override fun showError(error: String) {}
        }
        val context = RuntimeEnvironment.getApplication()
        return SessionManager(PreferenceStore(PreferenceKeys.preferencesName(), context), noPicker, context, AppPlatform.android).isLoggedIn()
    }

    /** A request to the server replacement made outside the app (another device, the insurer's staff). */
    private fun call(method: String, path: String, form: String = ""): JsonObject {
        val c = URL(server.url() + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        if (form.isNotEmpty()) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            c.outputStream.use { it.write(form.toByteArray()) }
        }
        return JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject
    }

    private fun passwordWorks(phone: String, password: String) =
        call("POST", "api/v1/login", "login=$phone&password=$password")["success"].asBoolean

    private fun settleUntil(app: AppDriver, done: () -> Boolean) {
        repeat(12) { if (!done()) app.settle() }
    }

    // jobs 5, 7, 6: sign-up form -> agreement page (scroll, tick, confirm) -> SMS code -> signed in

    @Test
    fun signUpGoesThroughTheAgreementAndTheSmsCodeToASignedInUser() {
        val app = AppDriver(server).start().tap("signUpButton")
            .type("phoneEdit", "+79991112233").type("passwordTextInputLayout", "secret1")
            .type("lastNameTextInputLayout", "Ivanov").type("firstNameTextInputLayout", "Ivan").tap("signUp")
        assertEquals(AgreementActivity::class.java, app.activity.javaClass)

        app.byId("webView")!!.scrollTo(0, 50)
        app.tap("checkedTextView").tap("confirmLayout")
        assertEquals(SignUpVerifyActivity::class.java, app.activity.javaClass)

        app.type("smsCodeTextInputLayout", server.lastSmsCode("+79991112233")).tap("complete")
        assertFalse(app.activity is SignUpVerifyActivity)
        assertTrue(appLoggedIn())
        assertTrue(passwordWorks("79991112233", "secret1"))
    }

    @Test
    fun wrongSmsCodeKeepsTheSignUpOnTheCodeScreen() {
        val app = AppDriver(server).start().tap("signUpButton")
            .type("phoneEdit", "+79991112244").type("passwordTextInputLayout", "secret1")
            .type("lastNameTextInputLayout", "Ivanov").type("firstNameTextInputLayout", "Ivan").tap("signUp")
        app.byId("webView")!!.scrollTo(0, 50)
        app.tap("checkedTextView").tap("confirmLayout").type("smsCodeTextInputLayout", "0000").tap("complete")

        assertEquals(SignUpVerifyActivity::class.java, app.activity.javaClass)
        assertFalse(appLoggedIn())
    }

    // jobs 9, 10: reset request -> code and new password -> signed in with the new password

    @Test
    fun passwordResetWithTheSmsCodeSetsTheNewPasswordAndSignsIn() {
        val app = AppDriver(server).start().type("phoneInput", "+79990000000").tap("resetPasswordButton").tap("requestSms")
        assertEquals(ResetPasswordVerifyActivity::class.java, app.activity.javaClass)

        app.type("smsCodeTextInputLayout", server.lastSmsCode("+79990000000")).type("passwordTextInputLayout", "654321").tap("savePassword")

        assertEquals(MainActivity::class.java, app.activity.javaClass)
        assertTrue(appLoggedIn())
        assertTrue(passwordWorks("79990000000", "654321"))
        assertFalse(passwordWorks("79990000000", "123456"))
    }

    // jobs 15, 4: other sign-in methods -> by phone -> SMS code -> signed in

    @Test
    fun phoneSignInFromTheLoginMethodsConfirmsTheSmsCode() {
        val app = AppDriver(server).start().tap("loginMethodsButton").tap("phoneLoginButton")
        assertTrue((app.activity as MainActivity).supportFragmentManager.findFragmentByTag("auth") is CarPriceLoginFragment)

        app.type("phoneEdit", "+79990000000").tap("ruleSwitch").tap("loginLayout")
        assertEquals(SignUpVerifyActivity::class.java, app.activity.javaClass)

        app.type("smsCodeTextInputLayout", server.lastSmsCode("+79990000000")).tap("complete")
        assertFalse(app.activity is SignUpVerifyActivity)
        assertTrue(appLoggedIn())
    }

    // jobs 15, 16, 17: ESIA page in the web view, the app polls until the person signed in there, then the greeting

    @Test
    fun esiaLoginPollsUntilSignedInOnThePageAndShowsTheGreeting() {
        val app = AppDriver(server).start().tap("loginMethodsButton").tap("gosLoginButton")
        val page = shadowOf(app.byId("esiaWebView") as WebView).lastLoadedUrl
        val session = page.substringAfter("session=")

        // the person signs in on the ESIA page (answered by the stand-in)
        URL(server.url() + "esia/confirm?session=$session&phone=79995556677&lastName=Petrov&firstName=Petr").readText()
        settleUntil(app) { app.activity is EsiaResultActivity }
        assertEquals(EsiaResultActivity::class.java, app.activity.javaClass)
        assertTrue(app.texts().any { it.contains("Petr") })

        app.tap("nextLayout")
        assertFalse(app.activity is EsiaResultActivity)
        assertTrue(appLoggedIn())
    }

    // job 19: an account marked for deletion is offered to be restored at the start

    @Test
    fun accountPendingDeletionIsRestoredFromTheStartScreen() {
        val token = call("POST", "api/v1/login", "login=79990000000&password=123456")["token"].asString
        call("PUT", "api/v1/delete/profile?token=$token")
        val app = AppDriver(server).start().login("+79990000000", "123456")
        settleUntil(app) { app.activity is ConfirmDeleteAccountActivity }
        assertEquals(ConfirmDeleteAccountActivity::class.java, app.activity.javaClass)

        app.tap("restoreButton")
        assertFalse(server.account("79990000000")["willBeDeleted"].asBoolean)
        assertEquals(MainActivity::class.java, app.activity.javaClass)
    }
}
