/*
 * Runs two bottom-sheet flows against a per-test stub server, driving the app through AppDriver.
 * The first picks a contact with two numbers, chooses one in a sheet and shares an inspection with
 * the user owning that number. The second walks into a nested inspection's capture screen and
 * moves to a sibling nested inspection through SelectNextInspectionSheet. Both wait until the
 * sheet's dialog window holds the expected text, then check that the sheet is expanded.
 */
package jobs

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.zenvelio.ZenveLioDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.bradavik.asko.ui.activities.InspectionDetailActivity
import ru.bradavik.asko.ui.activities.InspectionFixingActivity
import ru.bradavik.asko.ui.activities.ShareInspectionActivity
import ru.calcul.resoleasing.R
import start.AppDriver
import start.call
import stubs.server.StubServer
import ui.fragment.SelectNextInspectionSheet

/**
 * The two bottom-sheet dialogs, for a shared contact's numbers and for moving to another inspection
 * (a DialogFragment's content is in place by onViewCreated).
 */
@RunWith(RobolectricTestRunner::class)
class DetailSheetsJobsTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own server, which
     * tearDown stops after the test.
     */
    private val server = StubServer.start(0)

    @After
    fun tearDown() = server.stop()

    /**
     * Each call logs in again through the login endpoint and returns the token from the response.
     */
    private fun token(phone: String, password: String) =
        server.call("api/v1/login", "login" to phone, "password" to password).getString("token")

    /**
     * Returns the "data" object of the inspection list as the given user sees it, so a test can
     * check what was shared with that user.
     */
    private fun listed(phone: String, password: String): JSONObject =
        server.call("api/v6/inspections?token=${token(phone, password)}", method = "GET").getJSONObject("data")

    /**
     * Walks the tree depth-first and skips hidden subtrees whole; the result only feeds tapIn's
     * error message.
     */
    private fun shown(v: View): List<String> = if (!v.isShown) emptyList() else
        (if (v is TextView && v.text.isNotBlank()) listOf(v.text.toString()) else emptyList()) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { shown(v.getChildAt(it)) } else emptyList())

    /** Clicks the nearest clickable view around the text shown under root. */
    private fun AppDriver.tapIn(root: View, text: String): AppDriver {
        // Fails with the visible texts under root, which shows what was on screen when the lookup
        // missed.
        var v: View? = find(text, root) ?: error("no $text in ${shown(root)}")
        // The matching view is often a plain label, so the loop climbs to the first ancestor that
        // has a click listener.
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        // If no ancestor has a listener, v ends as null and !! throws.
        v!!.performClick()
        settle()
        return this
    }

    /** Signs in and opens the inspection with that id from the list. */
    private fun openFromList(id: Long): AppDriver {
        // Every test here signs in as the seed user, who owns the inspections it creates.
        val app = AppDriver(server).start().login("+79990000000", "123456")
        // The row is tapped only once the list fragment exists and the row's title is found.
        app.until { it.inspectionList() != null && it.find("Осмотр №$id") != null }
        // Searching from the window's decor view covers the whole screen; the detail counts as
        // open once its inspectionIdText shows this id.
        return app.tapIn(app.activity.window.decorView, "Осмотр №$id").until { "[inspectionIdText] ID $id" in it.texts() }
    }

    /**
     * Looks up the Material sheet container by its design_bottom_sheet id and asks its behavior
     * for the state.
     */
    private fun expanded(dialog: android.app.Dialog) =
        BottomSheetBehavior.from(dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)).state == BottomSheetBehavior.STATE_EXPANDED

    /** The device's contacts (stand-in provider): Анна Петровна Смирнова (contact 7) with two numbers, home and mobile. */
    class Contacts : DetailJobsTest.Contacts(listOf("8 999 111-22-33", "8 999 555-44-33"))

    // A picked contact with several numbers

    @Test
    fun aContactWithSeveralNumbersOffersThemInASheetAndThePickedOneFillsTheForm() {
        /**
         * The seed user's token, used to create an inspection through the API so that it appears
         * in the list.
         */
        val token = token("+79990000000", "123456")
        val insure = JSONObject().put("serviceId", 10).put("companyId", 1).toString()
        /**
         * The server answers with the new inspection's id, which the final assertion expects in
         * the second user's list.
         */
        val id = server.call("api/v6/inspection?token=$token", "insure" to insure).getLong("id")
        /**
         * A second user whose login equals the contact's mobile number after normalising, "8 999
         * 555-44-33" → "+79995554433".
         */
        server.addUser("+79995554433", "654321")
        /**
         * The permission is granted before the contact is read, so the share screen can query the
         * provider.
         */
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
        /**
         * Registers the Contacts provider under the contacts authority, so queries for contact 7
         * resolve to it.
         */
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        val app = openFromList(id)
        app.until { it.find("Поделиться осмотром") != null }
        app.tapIn(app.activity.window.decorView, "Поделиться осмотром").tap("contactsButton")
        assertEquals(ShareInspectionActivity::class.java, app.activity.javaClass)

        /**
         * The contact pick the share screen started for a result; its intent is needed to route
         * the answer back.
         */
        val pick = shadowOf(app.activity).nextStartedActivityForResult
        /**
         * Answers that pick with the URI of contact 7, as the system contact picker would.
         */
        shadowOf(app.activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")))
        /**
         * as? yields null until the fragment is added under the tag "pick number".
         */
        fun sheet() = (app.activity as AppCompatActivity).supportFragmentManager.findFragmentByTag("pick number") as? ZenveLioDialog
        /**
         * Waits until the sheet's own window shows the mobile number, not merely until the
         * fragment exists.
         */
        app.until { sheet()?.dialog?.let { app.find("+79995554433", it.window!!.decorView) } != null }

        val dialog = sheet()!!.dialog!!
        assertTrue(dialog.isShowing && expanded(dialog))
        assertTrue(app.find("+79991112233", dialog.window!!.decorView) != null)
        /**
         * The form stays empty while the sheet is open; nothing is filled before a number is
         * picked.
         */
        assertEquals("", (app.byId("lastNameEditText") as TextView).text.toString())

        app.tapIn(dialog.window!!.decorView, "+79995554433")
        assertTrue(!dialog.isShowing)
        /**
         * The contact's name is split into surname, first name and patronymic, and the picked
         * number fills the phone field.
         */
        assertEquals(listOf("Смирнова", "Анна", "Петровна", "+79995554433"),
            listOf("lastNameEditText", "firstNameEditText", "middleNameEditText", "phoneEdit").map { (app.byId(it) as TextView).text.toString() })
        /**
         * Sharing ends in an AlertDialog; the test waits for it before asking the server.
         */
        app.tap("shareView").until { ShadowDialog.getLatestDialog() is AlertDialog && ShadowDialog.getLatestDialog().isShowing }
        /**
         * The shared inspection is the first one in the second user's list.
         */
        assertEquals(id, listed("+79995554433", "654321").getJSONArray("inspections").getJSONObject(0).getLong("id"))
    }

    // The bottom-sheet form for moving to another inspection while one is being shot

    @Test
    fun theNextInspectionSheetListsTheNestedOnesAndOpensThePickedOneAfterConfirm() {
        // A multi-inspection at the root, with one nested inspection that itself has two nested
        // ones.
        val root = server.addMultiInspection("+79990000000")
        val current = server.addNestedInspection(root)
        server.addNestedInspection(current)
        // The later of the two nested inspections, the one the sheet will be used to move to.
        val second = server.addNestedInspection(current)
        // The nested inspection is reached through the root's structure, as the user would.
        val app = openFromList(root)
        (app.byId("toolbar") as Toolbar).menu.performIdentifierAction(R.id.structureIMultiInspectionItem, 0)
        // Lets the structure screen, opened from the menu item, come up before its rows are
        // searched.
        app.settle()
        app.until { it.find("Осмотр №$current") != null }
        app.tapIn(app.activity.window.decorView, "Осмотр №$current").tap("openInspectionButton")
            .until { "[inspectionIdText] ID $current" in it.texts() }
        // Its "Документы" process, started: the capture screen, whose menu offers the next inspection.
        app.until { it.find("Документы") != null }
        // Starting the "Документы" process shows bottomButton, which leads on to continueLayout.
        app.tapIn(app.activity.window.decorView, "Документы").until { it.byId("bottomButton")?.isShown == true }
        app.tap("bottomButton").until { it.byId("continueLayout")?.isShown == true }
        // Camera, audio and location permissions are granted before the capture screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        app.tap("continueLayout").until { it.activity is InspectionFixingActivity && it.byId("stepProgressText")?.isShown == true }
        // Kept so the test can tell the confirm step apart from the move itself.
        val host = app.activity
        assertEquals(InspectionFixingActivity::class.java, host.javaClass)

        // The capture screen's menu: "Перейти к осмотру".
        app.tap("nestedInspectionsButton")
        // The menu opened by nestedInspectionsButton is a dialog; its goToNextInspection entry
        // opens the sheet.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.goToNextInspection).performClick()
        app.settle()
        // The sheet is added under the tag "tag" to the capture activity's fragment manager.
        fun sheet() = (host as AppCompatActivity).supportFragmentManager.findFragmentByTag("tag") as? SelectNextInspectionSheet
        app.until { sheet()?.dialog?.let { app.find("Осмотр №$second", it.window!!.decorView) } != null }
        val dialog = sheet()!!.dialog!!
        assertTrue(dialog.isShowing && expanded(dialog))

        // Tapping a row asks for confirmation first, in an AlertDialog, instead of moving at once.
        app.tapIn(dialog.window!!.decorView, "Осмотр №$second")
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        // Until confirmed, the capture screen stays on top.
        assertEquals(host, app.activity)
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Compares by identity, waiting for any activity other than the capture screen.
        app.until { it.activity !== host }

        assertEquals(InspectionDetailActivity::class.java, app.activity.javaClass)
        // The detail opened is that of the picked nested inspection, passed as extra_id.
        assertEquals(second, app.activity.intent.getLongExtra("extra_id", 0))
    }
}
