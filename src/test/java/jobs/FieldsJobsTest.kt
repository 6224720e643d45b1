package jobs

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.bradavik.asko.ui.activities.CheckboxesActivity
import ru.bradavik.asko.ui.activities.FormApproveActivity
import ru.bradavik.asko.ui.activities.GroupActivity
import ru.bradavik.asko.ui.activities.GroupEditActivity
import ru.bradavik.asko.ui.activities.InspectionDetailActivity
import ru.bradavik.asko.ui.activities.SelectorActivity
import ru.calcul.resoleasing.R
import start.AppDriver
import start.call
import stubs.server.StubServer

/** The inspection's form groups, their pickers, editing and approval, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class FieldsJobsTest {

    private val server = StubServer.start(0)

    @After
    fun tearDown() = server.stop()

    private val token by lazy { server.call("api/v1/login", "login" to "+79990000000", "password" to "123456").getString("token") }

    /** Creates an inspection of the first service (service 10, company 1) for the seed user on the server replacement. */
    private fun createInspection(): Long = server.addInspection("+79990000000")

    /** Form values entered earlier (as another device of the user would have sent them). */
    private fun saveOnServer(id: Long, fields: String) {
        server.call("api/v1/inspection/$id/form?token=$token", "fields" to fields)
    }

    /** The value the server holds for a field of the inspection's form (its "value" object), or null. */
    private fun serverValue(group: String, field: String): com.google.gson.JsonObject? {
        val form = server.inspections("79990000000").single().getAsJsonArray("formData")
        val fields = form.map { it.asJsonObject }.single { it.get("id").asString == group }.getAsJsonArray("fields")
        return fields.map { it.asJsonObject }.single { it.get("id").asString == field }.getAsJsonObject("value")
    }

    /** Signs in, taps the inspection in the list and waits for its detail with the form groups. */
    private fun openDetail(): AppDriver {
        val app = AppDriver(server).start().login("+79990000000", "123456")
        app.until { it.inspectionList()?.recyclerView?.findViewById<View>(R.id.rootLayout) != null }
        app.inspectionList()!!.recyclerView.findViewById<View>(R.id.rootLayout).performClick()
        return app.until { it.activity is InspectionDetailActivity && it.shown("Автомобиль") != null }
    }

    /** From the detail: the form group's stage, then its edit button; waits for the editable form. */
    private fun editGroup(app: AppDriver, group: String, firstField: String): Activity {
        app.press(group).until { it.activity is GroupActivity && it.shown(firstField) != null }
        app.tap("editButton").until { it.activity is GroupEditActivity && it.shown(firstField) != null }
        return app.activity
    }

    /** The shown text view reading so, a required field's mark "*" left aside. */
    private fun AppDriver.shown(text: String) = find { it is TextView && it.isShown && it.text.toString().trimEnd('*', ' ') == text }

    /** Clicks the nearest view holding that text that reacts to a click (a stage row, a field). */
    private fun AppDriver.press(text: String): AppDriver {
        var view: View = shown(text) ?: error("no $text on ${activity.javaClass.simpleName}: ${shownTexts()}")
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        settle()
        return this
    }

    /** The view with that id inside the form field titled so (its edit box by default). */
    private fun <T : View> AppDriver.field(title: String, id: Int = R.id.editText): T {
        var view: View = shown(title) ?: error("no field $title on ${activity.javaClass.simpleName}")
        while (find(view) { it.id == id } == null) view = view.parent as View
        @Suppress("UNCHECKED_CAST")
        return find(view) { it.id == id } as T
    }

    /** Ends the picker on top as the system would: its result goes back to the screen that opened it. */
    private fun AppDriver.returnTo(caller: Activity): AppDriver {
        val picker = activity
        assertTrue(picker.isFinishing)
        shadowOf(caller).receiveResult(picker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        activity = caller
        settle()
        return this
    }

    /** The texts shown on the screen on top (radio buttons, check boxes and labels included). */
    private fun AppDriver.shownTexts(): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    /** Sets the date (and the time) in the picker dialogs the form opened and confirms them. */
    private fun AppDriver.pickDate(year: Int, month: Int, day: Int, hour: Int? = null, minute: Int = 0): AppDriver {
        val date = ShadowDialog.getLatestDialog() as DatePickerDialog
        date.updateDate(year, month - 1, day)
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        if (hour != null) {
            val time = ShadowDialog.getLatestDialog() as TimePickerDialog
            time.updateTime(hour, minute)
            time.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            settle()
        }
        return this
    }

    /** A single-choice field's picker, narrowed by its search, returns the picked variant to the form. */
    @Test
    fun singleChoiceWithSearchReturnsThePickedVariantToTheForm() {
        createInspection()
        val app = openDetail()
        val edit = editGroup(app, "Автомобиль", "Кузов")

        app.field<EditText>("Кузов").performClick()
        app.until { it.activity is SelectorActivity }
        app.type("searchEditText", "хэт")
        val rows = app.byId("recyclerView") as ViewGroup
        assertEquals(listOf("Хэтчбек"), (0 until rows.childCount).map { (app.find(rows.getChildAt(it)) { v -> v.id == R.id.radioButton } as TextView).text.toString() })
        app.tap("Хэтчбек").tap("applyLayout").returnTo(edit)

        assertEquals("Хэтчбек", app.field<EditText>("Кузов").text.toString())
    }

    /** A multi-choice field's picker returns the checked variants to the form, joined by commas. */
    @Test
    fun multiChoiceReturnsTheCheckedVariantsToTheForm() {
        createInspection()
        val app = openDetail()
        val edit = editGroup(app, "Автомобиль", "Оснащение")

        app.field<EditText>("Оснащение").performClick()
        app.until { it.activity is CheckboxesActivity }
        app.tap("GPS-маяк").tap("Иммобилайзер").tap("applyLayout").returnTo(edit)

        assertEquals("GPS-маяк, Иммобилайзер", app.field<EditText>("Оснащение").text.toString())
    }

    /** A group opened from the detail shows its title and the values the server holds for it. */
    @Test
    fun groupScreenShowsTheGroupWithTheValuesStoredOnTheServer() {
        val id = createInspection()
        saveOnServer(id, """[{"groupId":"car","fieldId":"brand","value":{"value":"Kia","text":"Kia"}},{"groupId":"car","fieldId":"body","value":{"value":"suv","text":"Внедорожник"}}]""")
        val app = openDetail()

        app.press("Автомобиль").until { it.activity is GroupActivity && it.shown("Марка") != null }

        assertEquals("Автомобиль", app.activity.title.toString())
        assertTrue(app.shownTexts().containsAll(listOf("Kia", "Внедорожник", "Изменить")))
    }

    /**
     * The confirmed edit, one field of it filled through its picker first, is queued for the sender and
     * reaches the server; it also fills the serial-number, 3D-size and radio widgets (the radio on a field
     * not filled before).
     */
    @Test
    fun confirmedGroupEditReachesTheServer() {
        createInspection()
        val app = openDetail()
        val edit = editGroup(app, "Автомобиль", "Марка")

        app.field<EditText>("Кузов").performClick()
        app.until { it.activity is SelectorActivity }
        app.tap("Хэтчбек").tap("applyLayout").returnTo(edit)
        app.field<EditText>("Марка").setText("Toyota")
        app.field<EditText>("Модель").setText("Corolla")
        app.field<EditText>("СТС", R.id.seriaEdit).setText("77АА")
        app.field<EditText>("СТС", R.id.numberEdit).setText("123456")
        app.field<EditText>("Габариты, м", R.id.lengthEdit).setText("4.6")
        app.field<EditText>("Габариты, м", R.id.widthEdit).setText("1.8")
        app.field<EditText>("Габариты, м", R.id.heightEdit).setText("1.5")
        app.tap("Улица").tap("applyLayout").until { it.activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(app.activity).resultCode)

        app.until { serverValue("car", "brand") != null }
        assertEquals("Toyota", serverValue("car", "brand")!!.get("value").asString)
        assertEquals("Corolla", serverValue("car", "model")!!.get("value").asString)
        val sts = serverValue("car", "sts")!!.getAsJsonObject("data")
        assertEquals(listOf("77АА", "123456"), listOf("seria", "number").map { sts.get(it).asString })
        val size = serverValue("car", "size")!!.getAsJsonObject("data")
        assertEquals(listOf("4.6", "1.8", "1.5"), listOf("length", "width", "height").map { size.get(it).asString })
        assertEquals("street", serverValue("car", "garage")!!.get("value").asString)
        assertEquals("hatch", serverValue("car", "body")!!.get("value").asString)
    }

    /** A required field left empty stops the save at a warning; confirming it saves anyway. */
    @Test
    fun emptyRequiredFieldIsSavedOnlyAfterTheWarningIsConfirmed() {
        createInspection()
        val app = openDetail()
        editGroup(app, "Автомобиль", "Марка")

        app.field<EditText>("Марка").setText("Lada")
        app.tap("applyLayout")
        val warning = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(warning.isShowing)
        assertTrue(!app.activity.isFinishing)
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        app.until { it.activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(app.activity).resultCode)
        app.until { serverValue("car", "brand") != null }
        assertEquals("Lada", serverValue("car", "brand")!!.get("value").asString)
    }

    /** The recommended value is chosen and committed; the approval is no longer pending on the server. */
    @Test
    fun approvingTheRecommendedValueCommitsItOnTheServer() {
        saveOnServer(createInspection(), """[{"groupId":"car","fieldId":"model","value":{"value":"Camri","text":"Camri"}}]""")
        val app = openDetail()
        val edit = editGroup(app, "Автомобиль", "Модель")

        app.field<View>("Модель", R.id.mask).performClick()
        app.until { it.activity is FormApproveActivity }
        assertTrue(app.shownTexts().containsAll(listOf("Модель не совпадает с СТС", "Camry", "Camri")))
        app.tap("applyRecommendedGroup").tap("applyButton").until { it.activity.isFinishing }
        app.returnTo(edit)
        assertEquals("Camry", app.field<EditText>("Модель").text.toString())

        app.until { server.inspections("79990000000").single().getAsJsonArray("formApprovals").size() == 0 }
        assertEquals(0, server.inspections("79990000000").single().getAsJsonArray("formApprovals").size())
        assertEquals("Camry", serverValue("car", "model")!!.get("value").asString)
    }

    /** FIO, passport (masks, issue date picker), driving licence, policy number and date/time widgets. */
    @Test
    fun typedFieldsAreFilledThroughTheFormAndSent() {
        createInspection()
        val app = openDetail()
        editGroup(app, "Владелец", "ФИО")

        app.field<EditText>("ФИО", R.id.fEdit).setText("Иванов")
        app.field<EditText>("ФИО", R.id.iEdit).setText("Пётр")
        app.field<EditText>("ФИО", R.id.oEdit).setText("Ильич")
        app.field<EditText>("Паспорт", R.id.seriaEdit).setText("4510")
        app.field<EditText>("Паспорт", R.id.numberEdit).setText("1234567")
        app.field<EditText>("Паспорт", R.id.issuedByEdit).setText("ОВД Тверского р-на")
        app.field<EditText>("Паспорт", R.id.issuedCodeEdit).setText("770001")
        app.field<EditText>("Паспорт", R.id.regAddressEdit).setText("Москва")
        app.field<EditText>("Паспорт", R.id.issuedDateEdit).performClick()
        app.pickDate(2015, 3, 20)
        app.field<EditText>("Водительское удостоверение", R.id.seriaEdit).setText("7701")
        app.field<EditText>("Водительское удостоверение", R.id.numberEdit).setText("654321")
        app.field<EditText>("Номер полиса", R.id.seriaEdit).setText("ХХХ")
        app.field<EditText>("Номер полиса", R.id.numberEdit).setText("0123456789")
        app.field<EditText>("Время осмотра").performClick()
        app.pickDate(2024, 5, 6, hour = 14, minute = 30)
        app.tap("applyLayout").until { it.activity.isFinishing }

        app.until { serverValue("owner", "passport") != null }
        val fio = serverValue("owner", "fio")!!.getAsJsonObject("data")
        assertEquals(listOf("Иванов", "Пётр", "Ильич"), listOf("f", "i", "o").map { fio.get(it).asString })
        val passport = serverValue("owner", "passport")!!.getAsJsonObject("data")
        assertEquals(listOf("4510", "123456", "ОВД Тверского р-на", "2015-03-20", "770-001", "Москва"),
            listOf("seria", "number", "issuedBy", "issuedDate", "issuedCode", "regAddress").map { passport.get(it).asString })
        val licence = serverValue("owner", "license")!!.getAsJsonObject("data")
        assertEquals(listOf("7701", "654321"), listOf("seria", "number").map { licence.get(it).asString })
        val policy = serverValue("owner", "policy")!!.getAsJsonObject("data")
        assertEquals(listOf("ХХХ", "0123456789"), listOf("seria", "number").map { policy.get(it).asString })
        assertTrue(serverValue("owner", "visit")!!.get("value").asString.startsWith("2024-05-06 14:30:"))
    }
}
