/*
 * Robolectric tests that drive the app through an AppDriver against a StubServer and check each
 * detail-screen action both on screen and on the server. Each test seeds the server directly
 * (addInspection, setStatus, addUser, addMultiInspection), signs in, and opens a detail through
 * openFirstFromList, detailWith or openFromList. It then acts through tapRow, tap, type and
 * confirm, and waits with until or settle. Outcomes are read from the views, from ShadowDialog's
 * latest dialog, and from the server's own API through listed or server.inspections. The one piece
 * of shared state is the server field, which is created with the test instance and stopped after
 * each test.
 */
package jobs

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.ConnectivityManager
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.bradavik.asko.ui.activities.InspectionDetailActivity
import ru.bradavik.asko.ui.activities.InspectionDynamicActivity
import ru.bradavik.asko.ui.activities.InspectionNotPossibleActivity
import ru.bradavik.asko.ui.activities.MultiInspectionStructureActivity
import ru.bradavik.asko.ui.activities.SelectNextInspectionActivity
import ru.bradavik.asko.ui.activities.ShareInspectionActivity
import ru.calcul.resoleasing.R
import start.AppDriver
import start.call
import stubs.server.StubServer

/** The inspection detail opened from the list, and the actions it offers. */
@RunWith(RobolectricTestRunner::class)
class DetailJobsTest {

    /**
     * JUnit builds a new instance for every test method, so each test gets its own server, and
     * data from one test never leaks into another.
     */
    private val server = StubServer.start(0)

    /**
     * Stops the server that this test instance started, so servers do not pile up across the test
     * run.
     */
    @After
    fun tearDown() = server.stop()

    /** Creates an inspection of the first service (service 10, company 1) for the user on the server replacement. */
    private fun createInspection(phone: String = "+79990000000"): Long = server.addInspection(phone)

    /** Signs in, waits for the inspection list and taps its first card. */
    private fun openFirstFromList(): AppDriver {
        val app = AppDriver(server).start().login("+79990000000", "123456")
        // Polls for up to 30 settle rounds until the list's first card has a rootLayout. If the
        // card is still missing, the tap below fails on a null view.
        repeat(30) { if (app.inspectionList()?.recyclerView?.findViewById<View>(R.id.rootLayout) == null) app.settle() }
        // Only the first card is tapped, so tests using this helper create a single inspection for
        // the default user.
        app.inspectionList()!!.recyclerView.findViewById<View>(R.id.rootLayout).performClick()
        app.settle()
        return app
    }

    /**
     * Casts the view found by its id name to TextView, so it only works for views that show text.
     */
    private fun AppDriver.text(id: String) = (byId(id) as TextView).text.toString()

    @Test
    fun tappingAnInspectionInTheListOpensItsDetail() {
        val id = createInspection()

        val app = openFirstFromList()

        // The list card opens InspectionDetailActivity itself, not another inspection screen.
        assertEquals(InspectionDetailActivity::class.java, app.activity.javaClass)
        assertEquals("Осмотр №$id", app.text("objectNameText"))
        assertEquals("ID $id", app.text("inspectionIdText"))
        assertEquals("Осмотр КАСКО", app.text("serviceNameText"))
        // texts() entries have the form "[idName] text". containsAll ignores order, so the stage
        // titles and status may appear anywhere on the screen.
        assertTrue(app.texts().containsAll(listOf("[titleText] Внешний осмотр", "[titleText] Документы", "[statusTitleText] Новый")))
    }

    @Test
    fun aStatusOutsideTheServicesStagesLeavesTheFirstStageWithItsExpandButton() {
        server.setStatus(createInspection(), "contract")

        // The assertion below repeats the wait's condition, so the test does not depend on how
        // until ends.
        val app = openFirstFromList().until { it.find { v -> v.id == R.id.expandButton && v.isShown } != null }

        assertTrue(app.find { it.id == R.id.expandButton && it.isShown } != null)
    }

    /** What the server lists for a user: the inspections it shows and those it archived (deprecatedIds). */
    private fun listed(phone: String = "+79990000000", password: String = "123456"): JSONObject {
        // Logs in through the API to get a fresh token. The v6 list under "data" holds the
        // "inspections" array and the "deprecatedIds" array that the tests inspect.
        val token = server.call("api/v1/login", "login" to phone, "password" to password).getString("token")
        return server.call("api/v6/inspections?token=$token", method = "GET").getJSONObject("data")
    }

    /** Taps the detail's row (or other clickable) that shows this text. */
    private fun AppDriver.tapRow(text: String): AppDriver {
        // The error message lists every visible text, so a missing row shows what the screen held
        // instead.
        var v: View? = find(text) ?: error("no row $text: ${texts()}")
        // Climbs from the matching text view to the nearest ancestor with a click listener,
        // because the label itself is usually inside a clickable row. If no ancestor has one, v
        // ends null and the next line throws.
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        settle()
        return this
    }

    private fun AppDriver.confirm(): AppDriver {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        return this
    }

    private fun detailWith(row: String): AppDriver {
        val app = openFirstFromList()
        // Waits until the action row with this title is on screen, because the detail's actions
        // load after the screen opens.
        app.until { "[titleText] $row" in it.texts() }
        app.print()
        return app
    }

    // Send to review from the detail's button

    @Test
    fun sendingToReviewSaysNotReadyWhileARequiredFieldIsEmptyThenPassesTheInspectionToReview() {
        val id = createInspection()
        val token = server.call("api/v1/login", "login" to "+79990000000", "password" to "123456").getString("token")
        // Fills the brand and owner name but not the model, so the first send attempt meets an
        // empty required field.
        server.call("api/v1/inspection/$id/form?token=$token", "fields" to """[{"groupId":"car","fieldId":"brand","value":{"value":"Lada","text":"Lada"}},
            {"groupId":"owner","fieldId":"fio","value":{"value":"Петров","text":"Петров"}}]""")
        // Starts an exterior process run with the single step ext-front. The returned hash names
        // the run in the next call, which attaches photo hash h1 to instruction 0 of that step.
        val run = server.call("api/v4/inspection/$id/process/exterior?token=$token", "data" to "{}", "steps" to """["ext-front"]""").getString("hash")
        server.call("api/v4/inspection/$id/process/$run/instruction/ext-front/0?token=$token", "instruction" to """{"photoHash":"h1"}""")
        val app = openFirstFromList().until { it.byId("additionalTransferButton")?.isShown == true }

        app.tap("additionalTransferButton") // the required model is empty
        assertEquals("Осмотр ещё не готов к отправке", (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Commits the missing model field (approval field 501) on the server, the only change
        // between the refused send and the accepted one.
        server.call("api/v1/inspection/$id/form/field/approval/501/commit?token=$token", method = "PUT", json = """{"value":{"value":"Camry","text":"Camry"}}""")
        // Reopens the detail with its own intent so it reloads the form state that now includes
        // the model.
        app.open(app.activity.intent).until { it.byId("additionalTransferButton")?.isShown == true }
        app.tap("additionalTransferButton")
        assertEquals("Передать", (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        // Uses a longer wait of 60 rounds because the hand-over reaches the server asynchronously
        // after the dialog is confirmed.
        app.confirm().until(60) { server.inspections("79990000000").single()["status"].asJsonObject["alias"].asString == "expertise" }

        assertEquals("expertise", server.inspections("79990000000").single()["status"].asJsonObject["alias"].asString)
    }

    // Archive with confirm

    @Test
    fun archivingAfterConfirmArchivesOnTheServerAndClosesTheDetail() {
        val id = createInspection()
        val app = detailWith("В архив").tapRow("В архив")

        assertEquals("Перенести осмотр в архив", (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString())
        app.confirm().until { it.activity.isFinishing }

        assertTrue(app.activity is InspectionDetailActivity && app.activity.isFinishing)
        // An archived inspection moves from "inspections" to "deprecatedIds" in the server's list,
        // so the first archived id must be this one.
        assertEquals(id, listed().getJSONArray("deprecatedIds").getLong(0))
    }

    @Test
    fun archivingRefusedByTheServerShowsItsReasonAndKeepsTheInspection() {
        val id = createInspection()
        val app = detailWith("В архив")
        // The status changes after the detail has loaded, so the archive row is still offered, but
        // the server refuses the request.
        server.setStatus(id, "expertise") // meanwhile the insurer took it for review, where archiving is not allowed

        app.tapRow("В архив").confirm().until { it.byId("errorText")?.isShown == true }

        // The error text carries the server's reason, including the display name of the blocking
        // status.
        assertEquals("Действие недоступно в статусе «На проверке»", app.text("errorText"))
        assertTrue(!app.activity.isFinishing)
        // An empty deprecatedIds array proves that the refused request archived nothing.
        assertEquals(0, listed().getJSONArray("deprecatedIds").length())
    }

    // Share with a name and phone typed in

    @Test
    fun sharingWithATypedNameAndPhoneLetsThatUserSeeTheInspection() {
        val id = createInspection()
        // The recipient must exist on the server before it can be found by phone.
        server.addUser("+79995554433", "654321")
        val app = detailWith("Поделиться осмотром").tapRow("Поделиться осмотром")
        assertEquals(ShareInspectionActivity::class.java, app.activity.javaClass)

        app.type("lastNameEditText", "Сидоров").type("firstNameEditText", "Пётр").type("phoneEdit", "+79995554433").tap("shareView")
        // Sharing shows a result dialog before the screen closes. Confirming it below is what
        // finishes ShareInspectionActivity.
        app.until { ShadowDialog.getLatestDialog()?.isShowing == true }
        app.confirm()

        assertTrue(app.activity.isFinishing)
        // Checks the share from the recipient's side: logged in with their credentials, their
        // first listed inspection is the shared id.
        assertEquals(id, listed("+79995554433", "654321").getJSONArray("inspections").getJSONObject(0).getLong("id"))
    }

    @Test
    fun sharingWithoutALastNameShowsTheServersFieldErrorAndSharesNothing() {
        createInspection()
        server.addUser("+79995554433", "654321")
        val app = detailWith("Поделиться осмотром").tapRow("Поделиться осмотром")

        // Leaves the last name out. The field error below comes back from the server, not from a
        // check in the form.
        app.type("firstNameEditText", "Пётр").type("phoneEdit", "+79995554433").tap("shareView")
        app.until { (it.byId("lastNameTextInputLayout") as TextInputLayout).error != null }

        assertEquals("Введите фамилию", (app.byId("lastNameTextInputLayout") as TextInputLayout).error.toString())
        // contentLayout stays visible, meaning the form was not replaced by a progress or result
        // view.
        assertTrue(!app.activity.isFinishing && app.byId("contentLayout")!!.isShown)
        assertEquals(0, listed("+79995554433", "654321").getJSONArray("inspections").length())
    }

    /** The device's contacts (stand-in provider): one person, Анна Петровна Смирнова (contact 7), with these numbers (by default one). */
    open class Contacts(private val numbers: List<String> = listOf("8 999 555-44-33")) : ContentProvider() {
        override fun onCreate() = true
        /**
         * Dispatches on URI prefix. Phone.CONTENT_URI begins with Data.CONTENT_URI (…/data/phones
         * versus …/data), so the phone branch must come first, or phone queries would get the name
         * columns. Any other URI, such as the picked contact's own, gets contact 7 with
         * HAS_PHONE_NUMBER set to 1.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor = when {
            // Adds one row per configured number. Because every constructor parameter has a
            // default, Kotlin also generates the no-argument constructor that setupContentProvider
            // needs.
            uri.toString().startsWith(Phone.CONTENT_URI.toString()) -> MatrixCursor(arrayOf(Phone.NUMBER)).apply { numbers.forEach { addRow(arrayOf(it)) } }
            uri.toString().startsWith(ContactsContract.Data.CONTENT_URI.toString()) ->
                MatrixCursor(arrayOf(StructuredName.GIVEN_NAME, StructuredName.MIDDLE_NAME, StructuredName.FAMILY_NAME)).apply { addRow(arrayOf("Анна", "Петровна", "Смирнова")) }
            else -> MatrixCursor(arrayOf(Phone._ID, Phone.HAS_PHONE_NUMBER)).apply { addRow(arrayOf(7, 1)) }
        }
        override fun getType(uri: Uri): String? = null
        /**
         * Writes are ignored: the pick flow only reads contacts.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun sharingWithAPickedContactFillsTheFormAndSharesWithThatNumber() {
        val id = createInspection()
        server.addUser("+79995554433", "654321")
        // Grants the permission up front, so the app reads contacts without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
        // Registers the provider under the contacts authority, so the app's contact queries
        // resolve to it.
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        val app = detailWith("Поделиться осмотром").tapRow("Поделиться осмотром").tap("contactsButton")

        // The contacts button starts a pick activity for a result. The test captures that request
        // instead of running a real picker.
        val pick = shadowOf(app.activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // Answers the same request intent with OK and the URI of contact 7, as if the user had
        // picked that contact.
        shadowOf(app.activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")))
        app.until { (it.byId("lastNameEditText") as TextView).text.isNotEmpty() }

        // The stored number "8 999 555-44-33" is expected as "+79995554433". The app turns the
        // leading 8 into +7 and drops the spaces and dashes, so the recipient added above matches.
        assertEquals(listOf("Смирнова", "Анна", "Петровна", "+79995554433"),
            listOf("lastNameEditText", "firstNameEditText", "middleNameEditText", "phoneEdit").map { (app.byId(it) as TextView).text.toString() })
        // Unlike the typed-in case, no confirmation is pressed: the server already holds the share
        // once the result dialog appears.
        app.tap("shareView").until { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(id, listed("+79995554433", "654321").getJSONArray("inspections").getJSONObject(0).getLong("id"))
    }

    // Inspection not possible, with a comment

    @Test
    fun notPossibleWithACommentIsSentForReview() {
        val id = createInspection()
        val app = detailWith("Осмотр невозможен").tapRow("Осмотр невозможен")
        assertEquals(InspectionNotPossibleActivity::class.java, app.activity.javaClass)

        // Types the reason, applies it, and accepts the confirmation dialog.
        app.type("editText", "Машина в ремонте").tap("applyLayout").confirm()
        // Polls the server's list until the inspection's notPossible flag is set, with a long
        // limit because sending is asynchronous.
        app.until(60) { listed().getJSONArray("inspections").getJSONObject(0).getBoolean("notPossible") }

        assertTrue(app.activity.isFinishing)
        val item = listed().getJSONArray("inspections").getJSONObject(0)
        assertEquals(id, item.getLong("id"))
        assertTrue(item.getBoolean("notPossible"))
    }

    // A multi-inspection (a root with nested inspections, as the insurer's staff set it up)

    private fun AppDriver.shows(text: String) = texts().any { it.endsWith("] $text") }

    /** Signs in and opens the inspection with that id from the list. */
    private fun openFromList(id: Long): AppDriver {
        val app = AppDriver(server).start().login("+79990000000", "123456")
        // Waits for this inspection's card, since several cards may be listed and their order is
        // not relied upon.
        app.until { it.inspectionList() != null && it.shows("Осмотр №$id") }
        // The header's ID text confirms that the detail opened the tapped inspection, not just any
        // detail.
        return app.tapRow("Осмотр №$id").until { "[inspectionIdText] ID $id" in it.texts() }
    }

    @Test
    fun structureFromTheDetailMenuListsTheTreeAndOpensTheChosenNestedInspection() {
        val root = server.addMultiInspection("+79990000000")
        val first = server.addNestedInspection(root)
        val second = server.addNestedInspection(root)
        val app = openFromList(root)

        (app.byId("toolbar") as Toolbar).menu.performIdentifierAction(R.id.structureIMultiInspectionItem, 0)
        app.settle()
        assertEquals(MultiInspectionStructureActivity::class.java, app.activity.javaClass)
        // Three rows are expected: the root plus its two nested inspections.
        app.until { (it.byId("recyclerView") as RecyclerView).adapter!!.itemCount == 3 }
        app.print()
        // Rows appear root first, then nested inspections in the order they were added.
        assertEquals(listOf("[textView] Осмотр №$root", "[textView] Осмотр №$first", "[textView] Осмотр №$second"), app.texts().filter { it.startsWith("[textView]") })

        // Selecting a row only marks it; openInspectionButton is what opens it.
        app.tapRow("Осмотр №$second").tap("openInspectionButton")

        assertEquals(InspectionDetailActivity::class.java, app.activity.javaClass)
        // The chosen inspection's id reaches the detail through the "extra_id" extra.
        assertEquals(second, app.activity.intent.getLongExtra("extra_id", 0))
    }

    @Test
    fun nextInspectionFromARootWithNothingLeftListsItsNestedOnesAndOpensTheChosenOne() {
        val root = server.addMultiInspection("+79990000000")
        val first = server.addNestedInspection(root)
        val second = server.addNestedInspection(root)
        // Puts the first nested inspection under review, so only the second is still open for
        // work.
        server.setStatus(first, "expertise")
        val app = openFromList(root).until { "[nextButtonText] Перейти к следующему осмотру" in it.texts() }

        // nextLayout is the clickable container of the "go to next inspection" label waited for
        // above.
        app.tap("nextLayout")
        assertEquals(SelectNextInspectionActivity::class.java, app.activity.javaClass)
        app.until { it.shows("Осмотр №$second") }
        app.print()
        assertTrue("done nested ones are not offered", !app.shows("Осмотр №$first"))

        app.tapRow("Осмотр №$second")

        assertEquals(InspectionDetailActivity::class.java, app.activity.javaClass)
        assertEquals(second, app.activity.intent.getLongExtra("extra_id", 0))
    }

    // The older inspection screen (nothing in the app opens it from outside: opened by its own intent after login)

    @Test
    fun olderInspectionScreenArchivesAfterConfirm() {
        val id = createInspection()
        val app = AppDriver(server).start().login("+79990000000", "123456")
        app.until { it.inspectionList() != null }
        // Opens InspectionDynamicActivity through its own createIntent with the new id, and waits
        // until its scrollView shows.
        app.open(InspectionDynamicActivity.createIntent(app.activity, id)).until { it.byId("scrollView")!!.isShown }
        app.print()

        app.tap("deleteLayout")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Вы действительно хотите перенести осмотр в архив?", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        app.confirm().until { it.activity.isFinishing }

        // The screen sets RESULT_OK before finishing, so whoever started it can tell the archive
        // succeeded.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(app.activity).resultCode)
        assertEquals(id, listed().getJSONArray("deprecatedIds").getLong(0))
    }

    @Test
    fun notPossibleWhileOfflineIsQueuedAndSentOnceConnected() {
        val id = createInspection()
        val app = detailWith("Осмотр невозможен").tapRow("Осмотр невозможен")
        // Keeps the current network info so it can be restored later, then clears it to make the
        // device look offline.
        val connectivity = shadowOf(app.activity.getSystemService(ConnectivityManager::class.java))
        val network = app.activity.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)

        // Offline, the action is queued instead of sent, and the screen still closes after
        // confirmation.
        app.type("editText", "Нет доступа к машине").tap("applyLayout").confirm().until { it.activity.isFinishing }
        assertTrue("queued: the screen closes", app.activity.isFinishing)
        // Lets up to 8 rounds of work run with a condition that never holds, giving the app time
        // to try sending before the offline check below.
        app.until(8) { false }
        assertTrue("nothing is sent while offline", !listed().getJSONArray("inspections").getJSONObject(0).getBoolean("notPossible"))

        // Restoring the saved network info brings the device back online, which lets the queued
        // request go out. The long wait below covers that delayed send.
        connectivity.setActiveNetworkInfo(network)
        app.until(60) { listed().getJSONArray("inspections").getJSONObject(0).getBoolean("notPossible") }
        val item = listed().getJSONArray("inspections").getJSONObject(0)
        assertEquals(id, item.getLong("id"))
        assertTrue(item.getBoolean("notPossible"))
    }
}
