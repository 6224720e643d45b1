package jobs

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.robolectric.RuntimeEnvironment
import app.session.PreferenceKeys
import app.util.DateFormatter
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import app.session.SessionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import ru.bradavik.asko.App
import ru.calcul.resoleasing.R
import ru.bradavik.asko.ui.activities.AppUpdateActivity
import ru.bradavik.asko.ui.activities.ChangeLanguageActivity
import ru.bradavik.asko.ui.activities.ConnectionSettingsActivity
import ru.bradavik.asko.ui.activities.FeedbackActivity
import ru.bradavik.asko.ui.activities.InspectionDetailActivity
import ru.bradavik.asko.ui.activities.MainActivity
import ru.bradavik.asko.ui.fragments.InspectionsListFragment
import ru.bradavik.asko.ui.activities.UserProfileActivity
import ru.bradavik.asko.ui.activities.deleteaccount.ConfirmDeleteAccountActivity
import start.AppDriver
import stubs.server.StubServer
import java.io.File
import java.security.Permission

/**
 * From the app's start: settings, language, connection settings, profile and account deletion, tech
 * support, call support, about, app update and the rate-us prompt.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {

    private val phone = "+79990000000"
    private val server = StubServer.start(0)
    private val servers = mutableListOf(server)

    @After
    fun tearDown() = servers.forEach { runCatching { it.stop() } }

    /** Signs in and waits until the services are loaded and the drawer screen is up. */
    private fun loggedIn() = AppDriver(server).start().login(phone, "123456").apply {
        repeat(30) { if (byId("navContainer") == null) settle() }
    }

    private fun stored(key: String): String? = prefs().getString(key, null)

    /** Runs action and returns the status the app asked System.exit for (a restart), or null. */
    private fun exitStatusOf(action: () -> Unit): Int? {
        class Exit(val status: Int) : SecurityException()
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkPermission(perm: Permission, context: Any?) {}
            override fun checkExit(status: Int) = throw Exit(status)
        })
        try {
            action()
            return null
        } catch (e: Throwable) {
            return generateSequence(e) { it.cause }.filterIsInstance<Exit>().firstOrNull()?.status ?: throw e
        } finally {
            System.setSecurityManager(null)
        }
    }

    // Connection settings: the saved address is the one the app talks to after its restart.
    @Test
    fun savedServerAddressIsWhatTheRestartedAppTalksTo() {
        val other = StubServer.start(0).also { servers += it }
        val app = AppDriver(server).start().tap("connectionSettingButton")
        assertTrue(app.activity is ConnectionSettingsActivity)
        assertEquals(server.url(), (app.byId("inputText") as EditText).text.toString())

        app.type("inputText", other.url())
        assertEquals(0, exitStatusOf { app.tap("button") })

        val restart = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        server.stop()                                   // only the saved address is left to answer
        (RuntimeEnvironment.getApplication() as App).onCreate()  // the new process
        app.open(restart).login(phone, "123456")
        assertTrue((app.activity as MainActivity).supportFragmentManager.findFragmentByTag("inspection_list") != null)
    }

    // Profile: an edited field is saved on the server; deleting the account marks it and opens the pending-deletion screen.
    @Test
    fun profileEditIsSavedOnTheServer() {
        val app = loggedIn().tap("userProfileLayout")
        assertTrue(app.activity is UserProfileActivity)
        firstField(app.byId("groupLayout")!!)!!.setText("ivan@example.com")
        app.tap("applyLayout")
        assertTrue(server.account(phone).getAsJsonObject("profile").toString().contains("ivan@example.com"))
    }

    @Test
    fun deletingTheAccountOpensThePendingDeletionScreen() {
        val app = loggedIn().tap("userProfileLayout").tap("cardDeleteAccount")
        positiveButton().performClick()
        app.settle()
        assertTrue(server.account(phone).get("willBeDeleted").asBoolean)
        assertTrue(app.activity is ConfirmDeleteAccountActivity)
    }

    // Tech support: the message goes to the server with the log and inspection databases.
    @Test
    fun techSupportMessageIsSentWithTheLogs() {
        loggedIn().tap("supportLayout").type("inputText", "Не открывается осмотр").tap("sendLogButton")
        val sent = server.feedbacks().single()
        assertEquals("Не открывается осмотр", sent.get("text").asString)
        val files = sent.getAsJsonArray("files").map { it.asJsonObject.get("type").asString }
        assertTrue(files.toString(), "log_file" in files && "inspection_file" in files)
    }

    // Change language on the login screen: the chosen language is what the app keeps.
    @Test
    fun languageChosenOnTheLoginScreenIsKept() {
        val app = AppDriver(server).start().tap("changeLanguageButton")
        assertTrue(app.activity is ChangeLanguageActivity)
        app.tap("languageEnRadioButton").tap("applyLanguage")
        assertEquals("en", stored(PreferenceKeys.language()))
    }

    // Settings: the language is saved on the server and applied; the gallery option is kept.
    @Test
    fun settingsLanguageIsSavedOnTheServerAndApplied() {
        loggedIn().tap("settingsLayout").tap("languageEsRadioButton").tap("applyLayout")
        assertEquals("es", server.account(phone).get("language").asString)
        assertEquals("es", stored(PreferenceKeys.language()))
    }

    @Test
    fun settingsGalleryOptionIsKept() {
        val app = loggedIn().tap("settingsLayout").tap("saveRadioButton")
        assertTrue(app.byId("buttonOpenGallery")!!.isShown)
        assertEquals(SessionManager.DEFAULT_TIME_B, prefs().getLong(PreferenceKeys.sessionTimeout(), 0))
    }

    // Feedback button on the list: it opens the feedback screen with a screenshot, and the message goes to the
    // server with that screenshot.
    @Test
    fun feedbackButtonOnTheListSendsTheMessageWithItsScreenshot() {
        val app = loggedIn().tap("feedbackFab").until { it.activity is FeedbackActivity }
        app.type("inputText", "Список не обновляется").tap("sendLogButton")
        val sent = server.feedbacks().single()
        assertEquals("Список не обновляется", sent.get("text").asString)
        val shot = sent.getAsJsonObject("screenshot")
        assertEquals(DateFormatter.fileHash(File(shot.get("path").asString)), shot.get("hash").asString)
    }

    // Call support: the drawer entry opens the dialer with the support phone the server gave.
    @Test
    fun callSupportOpensTheDialerWithTheSupportPhone() {
        val app = loggedIn()
        val dial = intentOnClick(app, "callToSKLayout")
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("+70000000000", dial.data!!.schemeSpecificPart)
    }

    // Call support with a sublist: the drawer entry opens the list of lines, and a row dials its own number.
    @Test
    fun callSupportSublistRowDialsItsNumber() {
        val line = { text: String, phone: String -> JsonObject().apply { addProperty("text", text); addProperty("phone", phone) } }
        server.setSupport(JsonObject().apply {
            addProperty("menuCaption", "Поддержка"); addProperty("hasSublist", true); addProperty("phone", "")
            addProperty("sublistTitle", "Позвонить"); add("sublist", JsonArray().apply { add(line("Осмотры", "+71111111111")); add(line("Выплаты", "+72222222222")) })
        })
        val app = loggedIn().tap("callToSKLayout")
        var row: View = app.find("Выплаты")!!      // the row around the text, clicked here so its intent is read before settling
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        assertEquals("+72222222222", shadowOf(app.activity).nextStartedActivity.data!!.schemeSpecificPart)
    }

    // About: the version is shown and the site link opens the site.
    @Test
    fun aboutShowsTheVersionAndOpensTheSite() {
        val app = loggedIn().tap("aboutLayout")
        assertTrue((app.byId("versionText") as TextView).text.contains("3.0.7.2"))
        val site = intentOnClick(app, "siteText")
        assertEquals(Intent.ACTION_VIEW, site.action)
        assertEquals(app.activity.getString(R.string.site_url), site.dataString)
    }

    // App update: a required update announced by the server opens the update screen (no skip); update opens its link.
    @Test
    fun requiredUpdateOpensTheUpdateScreenAndItsLink() {
        server.setAppUpdate("required", "https://example.com/app")
        val app = AppDriver(server).start().login(phone, "123456")
        repeat(30) { if (app.activity !is AppUpdateActivity) app.settle() }
        assertTrue(app.activity is AppUpdateActivity)
        assertFalse(app.byId("skipButton")!!.isShown)
        assertEquals("https://example.com/app", intentOnClick(app, "updateButton").dataString)
    }

    // App update: an available update opens the update screen with its skip, which closes it.
    @Test
    fun availableUpdateOpensTheUpdateScreenWithItsSkip() {
        server.setAppUpdate("available", "https://example.com/app")
        val app = AppDriver(server).start().login(phone, "123456").until { it.activity is AppUpdateActivity }
        assertTrue(app.byId("skipButton")!!.isShown)
        app.tap("skipButton")
        assertTrue(app.activity.isFinishing)
    }

    // Rate-us: a signed inspection's detail asks to rate the app; accepting opens the store link and the
    // server gets the prompt shown and the "yes".
    @Test
    fun rateUsPromptOnTheDetailSendsTheAnswer() {
        val app = signedInspectionDetail()
        positiveButton().performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("market://details?id=ru.calcul.resoleasing", shadowOf(app.activity).nextStartedActivity.dataString)
        app.until { rateUsEvents().any { it.first == "rateus/hit" } }
        assertEquals("rate-us-1", rateUsEvents().single { it.first == "rateus/shown" }.second.get("uuid").asString)
        assertEquals("yes", rateUsEvents().single { it.first == "rateus/hit" }.second.get("hit").asString)
    }

    // Rate-us: a declined prompt is not asked again while its wait after "no" lasts; the detail opened again only
    // reports the stored answer.
    @Test
    fun declinedRateUsIsNotAskedAgainSoon() {
        val app = signedInspectionDetail()
        dialogButton(DialogInterface.BUTTON_NEUTRAL).performClick()      // the "no" label sits in the neutral slot
        app.until { rateUsEvents().any { it.first == "rateus/hit" } }
        assertEquals("no", rateUsEvents().single { it.first == "rateus/hit" }.second.get("hit").asString)
        ShadowDialog.getLatestDialog().dismiss()

        app.activity = main
        openFirstCard(app)
        app.until { rateUsEvents().any { it.first == "rateus/already/shown" } }
        app.settle()
        assertEquals("no", rateUsEvents().single { it.first == "rateus/already/shown" }.second.get("hit").asString)
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true)
        assertEquals(1, rateUsEvents().count { it.first == "rateus/shown" })
    }

    private lateinit var main: Activity

    /** Signs in with an inspection whose agreement is signed, opens its detail from the list and waits for the prompt. */
    private fun signedInspectionDetail(): AppDriver {
        server.setStatus(server.addInspection(phone), "contract")
        val app = loggedIn()
        main = app.activity
        openFirstCard(app)
        return app.until { it.activity is InspectionDetailActivity && ShadowDialog.getLatestDialog()?.isShowing == true }
    }

    private fun openFirstCard(app: AppDriver) {
        val list = { (main as MainActivity).supportFragmentManager.findFragmentByTag("inspection_list") as InspectionsListFragment }
        app.until { list().recyclerView.findViewById<View>(R.id.rootLayout) != null }
        list().recyclerView.findViewById<View>(R.id.rootLayout).performClick()
        app.until { it.activity is InspectionDetailActivity }
    }

    private fun rateUsEvents() = server.events().map { it.get("type").asString to it.getAsJsonObject("body") }.filter { it.first.startsWith("rateus/") }

    /** Clicks the view and returns the intent it sent to another app (then lets the click settle, as its debounce needs). */
    private fun intentOnClick(app: AppDriver, id: String): Intent {
        app.byId(id)!!.performClick()
        return shadowOf(app.activity).nextStartedActivity.also { app.settle() }
    }

    private fun prefs() = RuntimeEnvironment.getApplication().getSharedPreferences(PreferenceKeys.preferencesName(), 0)

    private fun positiveButton(): android.widget.Button = dialogButton(DialogInterface.BUTTON_POSITIVE)

    private fun dialogButton(which: Int): android.widget.Button = when (val d = ShadowDialog.getLatestDialog()) {
        is AlertDialog -> d.getButton(which)
        else -> (d as android.app.AlertDialog).getButton(which)
    }

    private fun firstField(view: View): EditText? = view as? EditText
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { firstField(g.getChildAt(it)) } }
}
