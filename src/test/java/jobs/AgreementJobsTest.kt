package jobs

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import app.session.PreferenceKeys
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.bradavik.asko.ui.activities.AgreementActivity
import ru.bradavik.asko.ui.activities.ContractActivity
import ru.bradavik.asko.ui.activities.InspectionAgreementActivity
import ru.bradavik.asko.ui.activities.InspectionAgreementVerifyActivity
import ru.bradavik.asko.ui.activities.InspectionDynamicActivity
import ru.bradavik.asko.ui.activities.MainActivity
import ru.bradavik.asko.ui.activities.MakeAgreementActivity
import ru.bradavik.asko.ui.activities.MakeAgreementEditFieldActivity
import ru.bradavik.asko.ui.activities.MakeAgreementFormChangesActivity
import ru.bradavik.asko.ui.activities.MakeAgreementTypeActivity
import start.AppDriver
import start.wrongSmsCode
import stubs.server.StubServer

/**
 * From the app's start: the client's agreement of an inspection (preview, signing by SMS, dispute
 * with changed fields), the inspection agreement consent confirmed by SMS, and the contract editor.
 */
@RunWith(RobolectricTestRunner::class)
class AgreementJobsTest {

    private val server = StubServer.start(0)
    private val phone = "+79990000000"

    @After
    fun tearDown() = server.stop()

    /** What the server replacement answers to the user's own token at that path. */
    private fun get(path: String): JSONObject {
        val http = OkHttpClient()
        val login = FormBody.Builder().add("login", phone).add("password", "123456").build()
        val token = JSONObject(http.newCall(Request.Builder().url(server.url() + "api/v1/login").post(login).build())
            .execute().body()!!.string()).getString("token")
        val url = server.url() + path + "?token=$token"
        return JSONObject(http.newCall(Request.Builder().url(url).build()).execute().body()!!.string())
    }

    /** The agreement of the inspection as the server replacement answers it. */
    private fun agreement(id: Long): JSONObject = get("api/v1/inspection/$id/agreement").getJSONObject("agreement")

    // The agreement preview offers signing; the code from the SMS signs it and the signed screen follows.
    @Test
    fun agreementIsSignedWithTheSmsCode() {
        val (app, id) = agreementScreen()
        assertTrue(app.texts().contains("[titleText] Соглашение по осмотру №$id"))

        app.tap("mainButton")
        assertTrue(app.activity is MakeAgreementTypeActivity)
        app.type("smsInput", server.lastSmsCode(phone)).tap("signPhoneButton")

        assertEquals("extra_type_sign_ok", app.activity.intent.getStringExtra("extra_mode"))
        assertTrue(app.texts().contains("[verifyText] Файл подписан"))
        assertTrue(agreement(id).getBoolean("signed"))
    }

    // A wrong code leaves the agreement unsigned and the sign form open.
    @Test
    fun wrongSmsCodeDoesNotSign() {
        val (app, id) = agreementScreen()
        app.tap("mainButton")
        app.type("smsInput", server.wrongSmsCode(phone)).tap("signPhoneButton")

        assertEquals("extra_type_sign", app.activity.intent.getStringExtra("extra_mode"))
        assertTrue(!agreement(id).getBoolean("signed"))
    }

    /** Signs in, waits for the inspection list, and opens the agreement of a new inspection awaiting the client's agreement. */
    private fun agreementScreen(): Pair<AppDriver, Long> {
        val (app, id) = loggedInWith("clientagreement")
        return app.open(MakeAgreementActivity.createIntent(app.activity, id, false)) to id
    }

    /** Signs in, waits for the inspection list, and gives the user a new inspection in that status. */
    private fun loggedInWith(status: String): Pair<AppDriver, Long> {
        val app = AppDriver(server).start().login(phone, "123456")
            .until { (it.activity as? MainActivity)?.supportFragmentManager?.findFragmentByTag("inspection_list") != null }
        val id = server.addInspection(phone)
        server.setStatus(id, status)
        return app to id
    }

    /** Taps the view with that id inside the part of the screen with the id part. */
    private fun AppDriver.tapIn(part: String, id: String): AppDriver {
        byId(part)!!.findViewById<View>(activity.resources.getIdentifier(id, "id", activity.packageName)).performClick()
        settle()
        return this
    }

    /** Goes back to an earlier screen once the one on top has finished, as the system resumes it. */
    private fun AppDriver.backTo(screen: Activity): AppDriver {
        assertTrue(activity.isFinishing)
        activity = screen
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen)
        settle()
        return this
    }

    // Disputing: the changeable fields are listed, one is given a new value with a comment, the list
    // shows it as changed, and the dispute sent carries the field, its value and both comments.
    @Test
    fun disputedFieldIsEditedAndSent() {
        val (app, id) = agreementScreen()
        val feedback = app.tap("changeButton").activity
        val changes = app.tapIn("feedbackTypeLayout", "changeButton").activity
        assertTrue(changes is MakeAgreementFormChangesActivity)
        app.tapIn("formsLayout", "imageView")                   // the first field: Марка
        assertTrue(app.activity is MakeAgreementEditFieldActivity)

        app.type("dynamicFormLayout", "Toyota").type("commentInput", "Марка другая").tap("mainButton")
        app.backTo(changes)
        assertEquals("1", (app.byId("changeCounterText") as TextView).text.toString())
        assertTrue(app.texts().containsAll(listOf("[fieldValueText] Toyota", "[fieldCommentText] Марка другая")))

        app.tap("mainButton").backTo(feedback)
        app.type("commentInput", "Не согласен с маркой").tapIn("feedbackTypeLayout", "mainButton")
        assertEquals("extra_type_feedback_ok", app.activity.intent.getStringExtra("extra_mode"))
        val sent = server.dispute(id)
        assertEquals("Не согласен с маркой", sent.get("comment").asString)
        val field = sent.getAsJsonArray("fields").single().asJsonObject
        assertEquals("brand", field.get("fieldId").asString)
        assertEquals("Марка другая", field.get("comment").asString)
        assertTrue(field.toString(), field.toString().contains("Toyota"))
    }

    /**
     * Opens the inspection screen by its intent (nothing in the app opens it) and taps its agreement button,
     * the consent screen's nearest caller in the app.
     */
    private fun consentScreen(): Pair<AppDriver, Long> {
        val (app, id) = loggedInWith("clientagreement")
        app.open(InspectionDynamicActivity.createIntent(app.activity, id)).until { it.byId("agreementButton")!!.isShown }
        app.tap("agreementButton").until { it.activity is InspectionAgreementActivity }
        return app to id
    }

    // The consent offers the document; ticking it and accepting asks for an SMS, whose code confirms
    // the agreement on the server and leads back to the inspection list.
    @Test
    fun agreementConsentIsConfirmedBySms() {
        val (app, id) = consentScreen()
        app.byId("downloadButton")!!.performClick()
        assertEquals(server.url() + "files/agreement-$id", shadowOf(app.activity).nextStartedActivity.dataString)
        assertFalse(app.byId("acceptLayout")!!.isEnabled)
        app.tap("checkBox").tap("acceptLayout").until { it.activity is InspectionAgreementVerifyActivity }
        app.type("smsCodeTextInputLayout", server.lastSmsCode(phone)).tap("completeLayout")
            .until { (it.activity as? MainActivity)?.supportFragmentManager?.findFragmentByTag("inspection_list") != null }

        assertTrue((app.activity as MainActivity).supportFragmentManager.findFragmentByTag("inspection_list") != null)
        assertTrue(agreement(id).getBoolean("signed"))
    }

    // Contract: ContractActivity has no opener in the app, so it is opened by its own intent after login;
    // the number, the contract date and the contract status are set and saved on the server.
    @Test
    fun contractIsEditedAndSaved() {
        val (app, id) = loggedInWith("contract")
        app.open(ContractActivity.createIntent(app.activity, id, null)).until { it.byId("scrollView")!!.isShown }
        app.tap("contractNumberField").type("contractNumberField", "КД-77").tapIn("contractNumberField", "applyButton")
        app.tap("contractDateSetButton")
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2024, 0, 31) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        app.settle()
        assertEquals("31.01.2024", (app.byId("contractDateText") as TextView).text.toString())
        assertFalse(app.byId("serialPolicyLayout")!!.isShown)       // no policy series for a non-OSAGO contract
        app.tap("Заключён").tap("saveLayout").until { it.activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(app.activity).resultCode)
        val saved = get("api/v1/inspection/$id/contract").getJSONObject("contract")
        assertEquals("КД-77", saved.getString("contractNumber"))
        assertEquals("2024-1-31 00:00:00", saved.getString("date"))
        assertEquals(1, saved.getJSONObject("contractStatus").getInt("id"))
    }

    // A user who has still to accept the agreement gets it after signing in, with the user's own phone for the
    // SMS code, also on a device that holds a push token.
    @Test
    fun aUserWithoutTheAgreementGetsItWithTheirPhone() {
        val store = server.javaClass.getDeclaredField("store").apply { isAccessible = true }.get(server)
        val users = store.javaClass.getDeclaredField("users").apply { isAccessible = true }.get(store) as Map<*, *>
        val user = users.values.first { it!!.javaClass.getDeclaredField("phone").apply { isAccessible = true }.get(it) == "79990000000" }!!
        user.javaClass.getDeclaredField("needAgreement").apply { isAccessible = true }.setBoolean(user, true)
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences(PreferenceKeys.preferencesName(), 0).edit().putString(PreferenceKeys.pushToken(), "device-token").commit()

        val app = AppDriver(server).start().login(phone, "123456").until { it.activity is AgreementActivity }

        assertEquals("79990000000", app.activity.intent.getStringExtra("extra_phone_number"))
    }

    /** From the agreement preview to the changeable fields, through the dispute form; returns the dispute form. */
    private fun AppDriver.toChangeableFields(): Activity {
        val feedback = tap("changeButton").activity
        tapIn("feedbackTypeLayout", "changeButton")
        assertTrue(activity is MakeAgreementFormChangesActivity)
        return feedback
    }

    // A field edited again keeps one change with its latest value, and its editor shows the comment given before.
    @Test
    fun fieldEditedTwiceKeepsOneChange() {
        val (app, id) = agreementScreen()
        val feedback = app.toChangeableFields()
        val changes = app.activity
        app.tapIn("formsLayout", "imageView").type("dynamicFormLayout", "Toyota").type("commentInput", "Марка другая").tap("mainButton")
        app.backTo(changes).tapIn("formsLayout", "imageView")
        assertTrue(app.texts().contains("[iconTextInputEditText] Марка другая"))
        app.type("dynamicFormLayout", "Lexus").tap("mainButton").backTo(changes)
        assertEquals("1", (app.byId("changeCounterText") as TextView).text.toString())

        app.tap("mainButton").backTo(feedback).type("commentInput", "Другая марка").tapIn("feedbackTypeLayout", "mainButton")
        val field = server.dispute(id).getAsJsonArray("fields").single().toString()
        assertTrue(field, field.contains("Lexus") && !field.contains("Toyota"))
    }

    // A dispute with a changed field but no comment is refused by the server: its message is shown, the form stays.
    @Test
    fun disputeWithoutCommentIsRefused() {
        val (app, id) = agreementScreen()
        val feedback = app.toChangeableFields()
        val changes = app.activity
        app.tapIn("formsLayout", "imageView").type("dynamicFormLayout", "Toyota").tap("mainButton")
        app.backTo(changes).tap("mainButton").backTo(feedback).tapIn("feedbackTypeLayout", "mainButton")
        app.until { ShadowDialog.getLatestDialog()?.isShowing == true }

        assertEquals("Проверьте поля", dialogMessage())
        assertTrue(app.activity === feedback && !feedback.isFinishing)
        assertEquals(null, server.dispute(id))
    }

    private fun dialogMessage() = ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    // A wrong code on the agreement confirmation shows the server's message and confirms nothing.
    @Test
    fun wrongCodeDoesNotConfirmTheAgreement() {
        val (app, id) = consentScreen()
        app.tap("checkBox").tap("acceptLayout").until { it.activity is InspectionAgreementVerifyActivity }
        app.type("smsCodeTextInputLayout", server.wrongSmsCode(phone)).tap("completeLayout").until { ShadowDialog.getLatestDialog()?.isShowing == true }

        assertTrue(app.activity is InspectionAgreementVerifyActivity)
        assertEquals("Неверный код", dialogMessage())
        assertFalse(agreement(id).getBoolean("signed"))
    }
}
