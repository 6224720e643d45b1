package jobs

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import ru.bradavik.asko.ui.activities.InspectionDetailActivity
import ru.bradavik.asko.ui.activities.MainActivity
import ru.bradavik.asko.ui.activities.NewInspection2Activity
import ru.bradavik.asko.ui.activities.NewInspectionActionActivity
import ru.bradavik.asko.ui.activities.NewInspectionActivity
import ru.bradavik.asko.ui.activities.NewInspectionCallActivity
import ru.bradavik.asko.ui.activities.NewInspectionInfoActivity
import ru.bradavik.asko.ui.activities.ProcessTutorialActivity
import start.AppDriver
import stubs.server.StubServer

/**
 * The new-inspection wizard from the list's button, through the screens the server's
 * company scheme names (data.json companies[].screens), to a created inspection.
 */
@RunWith(RobolectricTestRunner::class)
class WizardJobsTest {

    private val server = StubServer.start(0)
    private val phone = "+79990000000"

    @After
    fun tearDown() = server.stop()

    /** Signs in (unless signed in already) and presses the list's "new inspection" button. */
    private fun startWizard(signedIn: AppDriver = AppDriver(server).start().login(phone, "123456")): AppDriver {
        val app = signedIn.until { it.inspectionList() != null }
        app.inspectionList()!!.onFabClick()
        app.settle()
        return app
    }

    /** The wizard up to its service screen: КАСКО picked, "Далее" pressed. */
    private fun serviceScreen(app: AppDriver = startWizard()): AppDriver {
        pick(app, "КАСКО")
        pick(app, "Далее")
        app.until { "[titleText] Услуга" in it.texts() && "[nextButtonText] Создать осмотр" in it.texts() }
        return app
    }

    /** From the service screen, its "Другие вопросы" action: the actions screen. */
    private fun actionsScreen(): AppDriver {
        val app = serviceScreen()
        pick(app, "Другие вопросы")
        app.until { it.activity is NewInspectionActionActivity && "[primaryTitleText] Чем помочь?" in it.texts() }
        return app
    }

    /** Taps the row that shows this text (the row, not its label, takes the tap). */
    private fun pick(app: AppDriver, text: String) {
        row(app, text).performClick()
        app.settle()
    }

    private fun row(app: AppDriver, text: String, root: View = app.activity.window.decorView): View {
        var v: View = app.find(text, root) ?: error("no $text: ${app.texts()}")
        while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View
        return v
    }

    /** Whether a view showing exactly this text is on the screen (a generated form's views have ids AppDriver.texts() can't name). */
    private fun shows(app: AppDriver, text: String) = app.find(text) != null

    /**
     * Waits as AppDriver.until does, letting the clock run on as well: a group step shows its form
     * after a short delay (InspectionFieldsPresenter posts it 100 ms later).
     */
    private fun timed(app: AppDriver, done: (AppDriver) -> Boolean) =
        app.until { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); done(it) }

    /** The input of a generated form's field whose title is this text. */
    private fun field(app: AppDriver, title: String): EditText {
        var v: View = app.find(title) ?: error("no field $title")
        while (firstEdit(v) == null) v = v.parent as View
        return firstEdit(v)!!
    }

    /** Types into the field of a generated form whose title is this text. */
    private fun fill(app: AppDriver, title: String, text: String) = field(app, title).setText(text)

    private fun firstEdit(v: View): EditText? {
        if (v is EditText) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) firstEdit(v.getChildAt(i))?.let { return it }
        return null
    }

    /** Creates from the service screen and waits for the first group step (the car group). */
    private fun createToObjectStep(): AppDriver {
        val app = serviceScreen()
        pick(app, "Создать осмотр")
        timed(app) { it.activity is NewInspectionActivity && shows(it, "Марка *") }
        return app
    }

    /** The values the app keeps queued for its new inspections' forms, as (group.field, text). */
    private fun queuedFormValues(): List<String> {
        val userId = server.account(phone).get("id").asLong
        val path = RuntimeEnvironment.getApplication().getDatabasePath("database_$userId.db").path
        val db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY)
        val out = ArrayList<String>()
        db.rawQuery("SELECT queryJsonData FROM InspectionNetworkQuery WHERE queryType = ?", arrayOf("new_inspection_form")).use { c ->
            while (c.moveToNext()) {
                val values = com.google.gson.JsonParser.parseString(c.getString(0)).asJsonArray
                for (e in values) {
                    val o = e.asJsonObject
                    val value = o.getAsJsonObject("value")
                    out.add(o.get("groupId").asString + "." + o.get("fieldId").asString + "=" + (value?.get("value")?.takeIf { !it.isJsonNull }?.asString ?: ""))
                }
            }
        }
        db.close()
        return out
    }

    private fun positiveButton(dialog: Dialog): View = when (dialog) {
        is AlertDialog -> dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        is android.app.AlertDialog -> dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        else -> error("not an alert: $dialog")
    }

    @Test
    fun wizardOpensOnTheInsureTypeOfTheOnlyCompanyAndOffersNextAfterAPick() {
        val app = startWizard()

        assertEquals(NewInspection2Activity::class.java, app.activity.javaClass)
        assertTrue(app.texts().containsAll(listOf("[text] Тестовая страховая", "[titleText] Тип осмотра", "[text] КАСКО", "[text] ОСАГО")))
        pick(app, "КАСКО")
        assertTrue("[nextButtonText] Далее" in app.texts())
    }

    /** An inspection left unfinished on this device is offered before another of its service is created; a tap continues it. */
    @Test
    fun createOffersTheInspectionLeftUnfinishedAndATapContinuesIt() {
        val app = createToObjectStep()
        app.activity.onBackPressed()
        app.settle()
        positiveButton(ShadowDialog.getLatestDialog()).performClick()
        app.until { it.activity is InspectionDetailActivity }
        app.until(40) { server.inspections(phone).isNotEmpty() }
        val draft = server.inspections(phone).single().get("id").asLong

        app.open(Intent(app.activity, MainActivity::class.java)).until { it.inspectionList() != null && "[inspectionIdText] ID $draft" in it.texts() }
        pick(serviceScreen(startWizard(app)), "Создать осмотр")
        app.until { "[titleText] Незавершённые осмотры" in it.texts() }
        pick(app, "Осмотр №$draft")
        app.until { it.activity is InspectionDetailActivity }

        assertEquals(InspectionDetailActivity::class.java, app.activity.javaClass)
        assertEquals(draft, app.activity.intent.getLongExtra("extra_id", 0))
    }

    /** The actions screen lists the actions its screen names (unknown codes dropped) and opens the one tapped. */
    @Test
    fun actionsScreenListsItsScreensActionsAndOpensTheTappedOnesScreen() {
        val app = actionsScreen()

        assertEquals("Другие вопросы", app.activity.title.toString())
        assertTrue(app.texts().containsAll(listOf("[primarySubtitleText] Выберите, что нужно",
            "[titleText] Позвонить в страховую", "[titleText] Как проходит осмотр")))
        assertEquals(2, (app.byId("actionsRecyclerView") as RecyclerView).adapter!!.itemCount)
        pick(app, "Как проходит осмотр")
        app.until { it.activity is NewInspectionInfoActivity }
        assertEquals(NewInspectionInfoActivity::class.java, app.activity.javaClass)
    }

    /** The call step shows the screen's numbers; a tapped one goes to the dialer; its button leads back to the services. */
    @Test
    fun callStepDialsThePickedNumberAndItsButtonLeadsBackToTheServices() {
        val app = actionsScreen()
        pick(app, "Позвонить в страховую")
        app.until { it.activity is NewInspectionCallActivity && "[phoneText] +78001000000" in it.texts() }

        assertTrue(app.texts().containsAll(listOf("[primaryTitleText] Позвоните нам", "[noteText] Круглосуточно",
            "[phoneText] +74950000000", "[secondaryTitleText] Не дозвонились?", "[nextButtonText] К выбору услуги")))
        row(app, "+74950000000").performClick()
        val dial = shadowOf(app.activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("+74950000000", dial.data!!.schemeSpecificPart)

        pick(app, "К выбору услуги")
        app.until { it.activity is NewInspection2Activity && "[titleText] Услуга" in it.texts() }
        assertTrue("[nextButtonText] Создать осмотр" in app.texts())
    }

    /** The info step shows its html and image blocks (others left out), its titles and buttons; the top button leads on. */
    @Test
    fun infoStepShowsItsTextAndImageBlocksAndItsTopButtonLeadsOn() {
        val app = actionsScreen()
        pick(app, "Как проходит осмотр")
        app.until { it.activity is NewInspectionInfoActivity && "[topButtonText] Остались вопросы" in it.texts() }

        assertTrue(app.texts().containsAll(listOf("[primaryTitleText] Как проходит осмотр", "[textView] Подготовьте СТС и паспорт",
            "[preMainTitleText] Всё готово?", "[preMainSubtitleText] Создайте осмотр", "[nextButtonText] Создать осмотр",
            "[titleText] Позвонить в страховую")))
        val blocks = app.byId("contentLayout") as LinearLayout
        assertEquals(2, blocks.childCount)
        assertTrue(blocks.getChildAt(1).findViewById<View>(ru.calcul.resoleasing.R.id.imageView) != null)
        assertFalse(app.byId("secondaryTitleText")!!.isShown)

        pick(app, "Остались вопросы")
        app.until { it.activity is NewInspectionCallActivity && "[phoneText] +78001000000" in it.texts() }
        assertEquals(NewInspectionCallActivity::class.java, app.activity.javaClass)
    }

    /** Create → the object group, then the people group → the tutorial of the first process; the server gets the inspection with its form. */
    @Test
    fun createFillsTheObjectThenThePeopleGroupAndOpensTheFirstProcessTutorial() {
        val app = createToObjectStep()
        fill(app, "Марка *", "Toyota")
        fill(app, "Модель *", "Camry")
        app.tap("continueLayout")
        timed(app) { shows(it, "ФИО") }
        assertFalse(shows(app, "Марка *"))
        app.tap("continueLayout")
        timed(app) { it.activity is ProcessTutorialActivity }

        assertEquals(ProcessTutorialActivity::class.java, app.activity.javaClass)
        assertTrue(app.activity.intent.getStringExtra("extra_process_model")!!.contains("\"processType\":\"exterior\""))
        app.until(40) { server.inspections(phone).any { it.get("objectName").asString == "Toyota Camry" } }
        val created = server.inspections(phone).single()
        assertEquals(10L, created.getAsJsonObject("service").get("id").asLong)
        assertEquals("Toyota Camry", created.get("objectName").asString)
    }

    /** The picker (type → the only service and company follow) creates the inspection: its detail opens at once, the server gets it from the queue. */
    @Test
    fun pickerCreatesTheInspectionQueuedOpensItsDetailAndTheServerGetsIt() {
        val app = AppDriver(server).start().login(phone, "123456")
        app.until { it.inspectionList() != null }
        app.settle()
        app.open(Intent(app.activity, NewInspectionActivity::class.java))
        app.until { it.byId("insureTypeEdit")?.isShown == true }
        app.tap("insureTypeEdit")
        val picker = ShadowDialog.getLatestDialog()
        app.find("ОСАГО", picker.window!!.decorView)!!.performClick()
        positiveButton(picker).performClick()
        app.until { (it.byId("serviceEdit") as? TextView)?.text?.toString() == "Осмотр ОСАГО" }
        assertEquals("Осмотр ОСАГО", (app.byId("serviceEdit") as TextView).text.toString())
        assertEquals("Тестовая страховая", (app.byId("companyEdit") as TextView).text.toString())

        app.tap("continueLayout")
        app.until { it.activity is InspectionDetailActivity && (it.byId("serviceNameText") as? TextView)?.text?.toString() == "Осмотр ОСАГО" }
        assertEquals("Осмотр ОСАГО", (app.byId("serviceNameText") as TextView).text.toString())
        app.until(40) { server.inspections(phone).isNotEmpty() }
        assertEquals(20L, server.inspections(phone).single().getAsJsonObject("service").get("id").asLong)
    }

    /** Leaving a group step asks first; confirmed, nothing is queued and the created inspection's detail opens. */
    @Test
    fun backOnAGroupStepAsksThenLeavesToTheCreatedInspectionsDetail() {
        val app = createToObjectStep()
        fill(app, "Марка *", "Lada")
        app.activity.onBackPressed()
        app.settle()

        val ask = ShadowDialog.getLatestDialog()
        assertTrue(ask != null && ask.isShowing)
        positiveButton(ask).performClick()
        app.until { it.activity is InspectionDetailActivity }
        assertEquals(InspectionDetailActivity::class.java, app.activity.javaClass)
        assertTrue(queuedFormValues().isEmpty())
    }

    /** Back on the people step (object groups before it) asks nothing: it goes back to the object step with its values kept. */
    @Test
    fun backOnThePeopleStepReturnsToTheObjectStepWithItsValuesKept() {
        val app = createToObjectStep()
        fill(app, "Марка *", "Toyota")
        fill(app, "Модель *", "Camry")
        app.tap("continueLayout")
        timed(app) { shows(it, "ФИО") }
        app.activity.onBackPressed()
        timed(app) { shows(it, "Марка *") }

        assertFalse(shows(app, "ФИО"))
        assertEquals("Toyota", field(app, "Марка *").text.toString())
        assertEquals("Camry", field(app, "Модель *").text.toString())
        assertEquals(NewInspectionActivity::class.java, app.activity.javaClass)
    }

    /** A group step with a required field empty asks before saving; saved anyway, its values are queued for the new inspection and the next group follows. */
    @Test
    fun groupStepAsksBeforeSavingWithARequiredFieldEmptyThenQueuesItsValues() {
        val app = createToObjectStep()
        fill(app, "Марка *", "Lada")
        app.tap("continueLayout")

        val ask = ShadowDialog.getLatestDialog()
        assertTrue(ask != null && ask.isShowing)
        assertTrue(shows(app, "Марка *"))
        assertTrue(queuedFormValues().isEmpty())
        positiveButton(ask).performClick()
        timed(app) { shows(app, "ФИО") }

        assertTrue(shows(app, "ФИО"))
        assertTrue("car.brand=Lada" in queuedFormValues())
    }
}
