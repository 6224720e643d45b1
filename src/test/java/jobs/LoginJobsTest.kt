package jobs

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import app.navigation.AuthNavigator
import app.inspection2.InstallReferrerProvider
import app.inspection2.PickerCallback
import app.model.AppPlatform
import app.session.PreferenceKeys
import app.session.PreferenceStore
import app.session.SessionManager
import com.google.android.material.textfield.TextInputLayout
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import ru.bradavik.asko.ui.activities.AgreementActivity
import ru.bradavik.asko.ui.activities.ErrorActivity
import ru.bradavik.asko.ui.activities.MainActivity
import ru.bradavik.asko.ui.activities.ResetPasswordVerifyActivity
import ru.bradavik.asko.ui.activities.SberApp2AppActivity
import ru.bradavik.asko.ui.activities.SberIdResultActivity
import ru.bradavik.asko.ui.activities.SberIdSignUpActivity
import ru.bradavik.asko.ui.activities.SignUpVerifyActivity
import ru.bradavik.asko.ui.activities.UserProfileActivity
import ru.bradavik.asko.ui.activities.UserRuleActivity
import ru.bradavik.asko.ui.activities.deleteaccount.ConfirmDeleteAccountActivity
import ru.bradavik.asko.ui.activities.esiaresult.EsiaResultActivity
import ru.bradavik.asko.ui.fragments.CarPriceLoginFragment
import ru.bradavik.asko.ui.fragments.LoginFragment
import ru.bradavik.asko.ui.fragments.SberIdLoginFragment
import rx.observers.TestSubscriber
import ui.base.BaseActivity
import start.AppDriver
import start.call
import start.wrongSmsCode
import stubs.server.StubServer

/**
 * Signing in and up from the app's start: the login form's privacy and terms links, sign-up through the
 * agreement and an SMS code, password reset, the rules page, sign-in by phone, ESIA and the partner ID (its
 * web page, its app and its links), and restoring an account pending deletion.
 */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {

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

    private fun passwordWorks(phone: String, password: String) =
        server.call("api/v1/login", "login" to phone, "password" to password).getBoolean("success")

    private fun settleUntil(app: AppDriver, done: () -> Boolean) {
        repeat(12) { if (!done()) app.settle() }
    }

    /** Waits, without following it, for the screen on top to start an activity outside the app (browser, partner app). */
    private fun outsideStart(app: AppDriver): Intent {
        val end = System.currentTimeMillis() + 30000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            shadowOf(app.activity).peekNextStartedActivity()?.let { return shadowOf(app.activity).nextStartedActivity }
            Thread.sleep(25)
        }
        error("nothing started from ${app.activity.javaClass.simpleName}: ${app.texts()}")
    }

    /** The partner-ID sign-in choice; this flavour's gates ("contoso" == "sber") never open it, so its own navigator does. */
    private fun partnerChoice(): AppDriver {
        val app = AppDriver(server).start()
        AuthNavigator(app.activity as BaseActivity).openSberIdLogin()
        app.settle()
        return app
    }

    /** The partner's web page returns to the app with this person's code and the state the app sent: the greeting shows. */
    private fun partnerReturn(code: String): AppDriver {
        val app = partnerChoice()
        app.byId("sberLoginLayout")!!.performClick()
        val state = outsideStart(app).data!!.getQueryParameter("state")
        app.open(link("https://inspection-app.example/sberbankid?code=$code&state=$state"))
        return app.until { it.byId("userHelloLayout")?.visibility == View.VISIBLE }
    }

    /** A link opened from outside (browser redirect, partner's link) as the system routes it by the manifest's filters. */
    private fun link(url: String): Intent {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE)
        val context = RuntimeEnvironment.getApplication()
        val target = context.packageManager.resolveActivity(intent, 0) ?: error("no activity takes $url")
        return intent.setComponent(ComponentName(context, target.activityInfo.name))
    }

    /** After the app's start, opens a link's screen without following what it starts (the partner app isn't here). */
    private fun fromOutside(intent: Intent) = AppDriver(server).start().also {
        it.activity = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
    }

    private fun partnerAnswer(code: String, state: String) = Intent()
        .putExtra("ru.sberbank.mobile.extra.AUTHORIZATION_CODE", code).putExtra("ru.sberbank.mobile.extra.EXTRA_STATE", state)

    /** The pages that the links in the login form's privacy text open, in the text's order. */
    private fun privacyTextLinks(app: AppDriver): List<String> {
        val text = app.byId("privacyText") as TextView
        return (text.text as Spanned).getSpans(0, text.length(), ClickableSpan::class.java).map {
            it.onClick(text)
            shadowOf(app.activity).nextStartedActivity.dataString!!
        }
    }

    private fun phoneError(app: AppDriver) = (app.byId("phoneTextInputLayout") as TextInputLayout).error?.toString()

    // With English or Spanish chosen, the login form's privacy and terms words link to their pages on the server

    @Test
    fun loginFormLinksOpenThePrivacyAndTermsPagesInEnglishAndSpanish() {
        val app = AppDriver(server).start()
        for ((choice, language) in listOf("languageEnRadioButton" to "en", "languageEsRadioButton" to "es")) {
            val login = app.activity
            val languages = app.tap("changeLanguageButton").tap(choice).tap("applyLanguage").activity
            // the language screen's answer makes the login form again, in the chosen language
            shadowOf(login).receiveResult(languages.intent, shadowOf(languages).resultCode, shadowOf(languages).resultIntent)
            ShadowLooper.idleMainLooper()
            app.activity = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single { it is MainActivity }
            app.settle()
            assertEquals(listOf("privacy", "terms").map { server.url() + "$it/local-api-key/?lang=$language" }, privacyTextLinks(app))
        }
    }

    // An unknown phone on the phone-only sign-in and on the password reset request gets the
    // server's reason under the phone field

    @Test
    fun unknownPhoneShowsTheServersReasonOnThePhoneSignInAndThePasswordReset() {
        val signIn = AppDriver(server).start().tap("loginMethodsButton").tap("phoneLoginButton")
            .type("phoneEdit", "+79995550000").tap("ruleSwitch").tap("loginLayout").until { phoneError(it) != null }
        assertEquals("Пользователь с таким номером не найден", phoneError(signIn))

        val reset = AppDriver(server).start().type("phoneInput", "+79995550000").tap("resetPasswordButton").tap("requestSms")
            .until { phoneError(it) != null }
        assertEquals("Пользователь с таким номером не найден", phoneError(reset))
    }

    // The rules link of the sign-up form (its only opener; the form keeps that link hidden) -> the rules page

    @Test
    fun userRulesPageLoadsTheRulesAddressTheServerGives() {
        val app = AppDriver(server).start().tap("signUpButton").tap("checkedTextView")
        app.until { it.activity is UserRuleActivity && it.byId("webView")!!.visibility == View.VISIBLE }

        assertEquals(UserRuleActivity::class.java, app.activity.javaClass)
        assertEquals(server.url() + "pages/agreement", shadowOf(app.byId("webView") as WebView).lastLoadedUrl)
        assertEquals(View.GONE, app.byId("progressBar")!!.visibility)
    }

    // The partner-ID choice hands the partner's web page the session the server made, or goes to the login form

    @Test
    fun partnerSignInChoiceOpensThePartnerPageWithTheServersSessionOrTheLoginForm() {
        val app = partnerChoice()
        app.byId("sberLoginLayout")!!.performClick()
        val page = outsideStart(app).data!!

        assertEquals("online.sberbank.ru", page.host)
        assertEquals("stub-client", page.getQueryParameter("client_id"))
        assertEquals("https://inspection-app.example/sberbankid", page.getQueryParameter("redirect_uri"))
        assertTrue(page.getQueryParameter("state")!!.isNotEmpty())

        app.tap("appLoginLayout")
        assertTrue((app.activity as MainActivity).supportFragmentManager.findFragmentByTag("auth") is LoginFragment)
    }

    // The partner's app-to-app link -> the partner app -> its answer -> signed in, the link's inspection made

    @Test
    fun partnerAppLinkSignsInTheLinkedPersonAndCreatesTheLinksInspection() {
        server.linkPartnerPerson("partner-person-1", "79990000000")
        val app = fromOutside(link("https://northwind.example/new?service=20&sberid=1&carNumber=A123AA77"))
        val partnerApp = outsideStart(app)
        assertEquals("ru.sberbankmobile", partnerApp.component!!.packageName)
        assertEquals("stub-client", partnerApp.getStringExtra("ru.sberbank.mobile.extra.EXTRA_CLIENT_ID"))

        shadowOf(app.activity).receiveResult(partnerApp, Activity.RESULT_OK,
            partnerAnswer("partner-person-1", partnerApp.getStringExtra("ru.sberbank.mobile.extra.EXTRA_STATE")!!))
        app.until { it.activity is MainActivity }

        assertEquals(MainActivity::class.java, app.activity.javaClass)
        assertTrue(appLoggedIn())
        val made = server.inspections("79990000000").single()
        assertEquals(20L, made["service"].asJsonObject["id"].asLong)
    }

    // The partner's web page returns code and state -> the person is greeted -> on to the signed-in start

    @Test
    fun partnerWebReturnGreetsTheLinkedPersonAndSignsIn() {
        server.linkPartnerPerson("partner-person-1", "79990000000")
        val app = partnerReturn("partner-person-1")
        assertEquals(SberIdResultActivity::class.java, app.activity.javaClass)
        assertTrue(app.texts().any { it.contains("Иван") })

        app.tap("nextLayout").until { it.activity is MainActivity }
        assertEquals(MainActivity::class.java, app.activity.javaClass)
        assertTrue(appLoggedIn())
    }

    // A person the server doesn't know gives a phone, confirms it by SMS and is signed in (a new account)

    @Test
    fun partnerSignUpConfirmsThePhoneBySmsAndSignsTheNewPersonIn() {
        val app = partnerReturn("partner-person-2").tap("nextLayout")
        assertEquals(SberIdSignUpActivity::class.java, app.activity.javaClass)

        app.type("phoneEdit", "+79993334455").tap("nextLayout").until { it.activity is SignUpVerifyActivity }
        app.type("smsCodeTextInputLayout", server.lastSmsCode("+79993334455")).tap("complete")
        app.until { it.activity is UserProfileActivity }

        // signed in, the start asks the new person for the profile the server doesn't have yet
        assertEquals(UserProfileActivity::class.java, app.activity.javaClass)
        assertTrue(appLoggedIn())
        assertFalse(server.account("79993334455")["profileSent"].asBoolean)
    }

    // The partner link's inspection can't be made -> the error screen shows the server's reason; this
    // flavour ("partner" == "sber") keeps the retry hidden, and leaving closes the screen

    @Test
    fun partnerLinkWithAnUnknownServiceShowsTheServersReasonOnTheErrorScreen() {
        server.linkPartnerPerson("partner-person-1", "79990000000")
        val app = fromOutside(link("https://northwind.example/new?service=999&sberid=1"))
        val partnerApp = outsideStart(app)
        shadowOf(app.activity).receiveResult(partnerApp, Activity.RESULT_OK,
            partnerAnswer("partner-person-1", partnerApp.getStringExtra("ru.sberbank.mobile.extra.EXTRA_STATE")!!))
        app.until { it.activity is ErrorActivity }

        assertEquals(ErrorActivity::class.java, app.activity.javaClass)
        assertTrue(app.texts().any { it.contains("Услуга не найдена") })
        assertEquals(View.GONE, app.byId("repeatLayout")!!.visibility)
        assertTrue(server.inspections("79990000000").isEmpty())
    }

    // With the partner app installed the choice goes app to app; a cancelled answer ends on the
    // result screen's error, an answer with code and state greets the person the server knows from it

    @Test
    fun partnerAppAnswerCancelledShowsTheResultErrorAndAnsweredGreetsThePerson() {
        server.linkPartnerPerson("partner-person-1", "79990000000")
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .addActivityIfNotPresent(ComponentName("ru.sberbankmobile", "ru.sberbank.mobile.external.SberbankLoginActivity"))
        val app = partnerChoice()
        val main = app.activity
        app.byId("sberLoginLayout")!!.performClick()
        val cancelled = outsideStart(app)
        assertEquals("ru.sberbankmobile", cancelled.component!!.packageName)
        shadowOf(main).receiveResult(cancelled, Activity.RESULT_CANCELED, null)
        app.until { it.activity is SberIdResultActivity }
        assertEquals(View.VISIBLE, app.byId("errorView")!!.visibility)

        app.activity = main
        app.byId("sberLoginLayout")!!.performClick()
        val answered = outsideStart(app)
        shadowOf(main).receiveResult(answered, Activity.RESULT_OK,
            partnerAnswer("partner-person-1", answered.getStringExtra("ru.sberbank.mobile.extra.EXTRA_STATE")!!))
        app.until { it.activity is SberIdResultActivity && it.byId("userHelloLayout")!!.visibility == View.VISIBLE }
        assertTrue(app.texts().any { it.contains("Иван") })
    }

    // Links the app can't use — a partner link without a service, a web return without a code

    @Test
    fun partnerLinkWithoutAServiceAndWebReturnWithoutACodeEndOnErrors() {
        val app = fromOutside(link("https://northwind.example/new?sberid=1"))
        app.until { it.activity is ErrorActivity }
        assertEquals(ErrorActivity::class.java, app.activity.javaClass)
        assertTrue(app.texts().any { it.contains("Ошибка загрузки данных") })

        app.open(link("https://inspection-app.example/sberbankid?state=abc"))
        assertEquals(View.VISIBLE, app.byId("errorView")!!.visibility)
        assertFalse(appLoggedIn())
    }

    // A partner link without the partner sign-in keeps its parameters for the SMS sign-in,
    // which then makes the link's inspection

    @Test
    fun partnerLinkWithoutPartnerSignInMakesItsInspectionAfterTheSmsSignIn() {
        val app = fromOutside(link("https://northwind.example/new?service=20"))
        app.until { it.activity is MainActivity }
        app.tap("loginMethodsButton").tap("phoneLoginButton").type("phoneEdit", "+79990000000").tap("ruleSwitch").tap("loginLayout")
        app.type("smsCodeTextInputLayout", server.lastSmsCode("+79990000000")).tap("complete")
        app.until { it.activity is MainActivity && server.inspections("79990000000").isNotEmpty() }

        assertEquals(MainActivity::class.java, app.activity.javaClass)
        assertTrue(appLoggedIn())
        assertEquals(20L, server.inspections("79990000000").single()["service"].asJsonObject["id"].asLong)
    }

    // A phone the server refuses is answered with its reason and the sign-up stays; leaving it
    // drops the partner session and returns to the login start

    @Test
    fun partnerSignUpRefusesAShortPhoneWithTheServersReasonAndLeavingReturnsToTheLogin() {
        val app = partnerReturn("partner-person-3").tap("nextLayout")

        app.type("phoneEdit", "+7999").tap("nextLayout").until { ShadowDialog.getLatestDialog() is AlertDialog }
        assertEquals("Проверьте поля", (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals(SberIdSignUpActivity::class.java, app.activity.javaClass)

        ShadowDialog.getLatestDialog().dismiss()
        app.activity.finish() // what back ends in on a device (Robolectric's back stops at the task manager)
        app.until { it.activity is MainActivity }
        assertTrue((app.activity as MainActivity).supportFragmentManager.findFragmentByTag("auth") is LoginFragment)
        assertFalse(appLoggedIn())
    }

    // The rules address can't be had -> the error panel instead of the page

    @Test
    fun userRulesPageShowsTheErrorWhenTheServerCantBeReached() {
        val app = AppDriver(server).start().tap("signUpButton")
        server.stop()
        app.tap("checkedTextView").until { it.byId("emptyLayout")?.visibility == View.VISIBLE }

        assertEquals(UserRuleActivity::class.java, app.activity.javaClass)
        assertEquals(View.GONE, app.byId("webView")!!.visibility)
        assertTrue(app.texts().any { it.contains("Ошибка") })
    }

    // Sign-up form -> agreement page (scroll, tick, confirm) -> SMS code -> signed in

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
        app.tap("checkedTextView").tap("confirmLayout")
        app.type("smsCodeTextInputLayout", server.wrongSmsCode("+79991112244")).tap("complete")

        assertEquals(SignUpVerifyActivity::class.java, app.activity.javaClass)
        assertFalse(appLoggedIn())
    }

    // Reset request -> code and new password -> signed in with the new password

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

    @Test
    fun passwordResetConfirmWithoutTheServerShowsTheNetworkErrorOnTheCodeScreen() {
        val app = AppDriver(server).start().type("phoneInput", "+79990000000").tap("resetPasswordButton").tap("requestSms")
        val code = server.lastSmsCode("+79990000000")
        server.stop()
        app.type("smsCodeTextInputLayout", code).type("passwordTextInputLayout", "654321").tap("savePassword")
            .until { ShadowToast.getTextOfLatestToast() != null }

        assertEquals(ResetPasswordVerifyActivity::class.java, app.activity.javaClass)
        assertEquals("Ошибка сетевого соединения", ShadowToast.getTextOfLatestToast())
    }

    // Other sign-in methods -> by phone -> SMS code -> signed in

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

    // ESIA page in the web view, the app polls until the person signed in there, then the greeting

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

    // An account marked for deletion is offered to be restored at the start

    @Test
    fun accountPendingDeletionIsRestoredFromTheStartScreen() {
        val token = server.call("api/v1/login", "login" to "79990000000", "password" to "123456").getString("token")
        server.call("api/v1/delete/profile?token=$token", method = "PUT")
        val app = AppDriver(server).start().login("+79990000000", "123456")
        settleUntil(app) { app.activity is ConfirmDeleteAccountActivity }
        assertEquals(ConfirmDeleteAccountActivity::class.java, app.activity.javaClass)

        app.tap("restoreButton")
        assertFalse(server.account("79990000000")["willBeDeleted"].asBoolean)
        assertEquals(MainActivity::class.java, app.activity.javaClass)
    }

    // The partner sign-in asks the install referrer on first launch; a device without the store's referrer service answers with an error, so the stream ends
    @Test
    fun installReferrerWithoutTheStoresServiceEndsInAnError() {
        val answer = TestSubscriber<Map<String, String>>()
        InstallReferrerProvider(RuntimeEnvironment.getApplication()).observeReferrer().subscribe(answer)
        ShadowLooper.idleMainLooper()
        answer.assertError(Exception::class.java)
    }
}
