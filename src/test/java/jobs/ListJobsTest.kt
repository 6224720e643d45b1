/*
 * Drives the main screen from sign-in: the drawer's items, the inspection list and detail, search,
 * the new-inspection button, the brand filter and the car brand/model picker. Each test gets a
 * fresh stub server, seeds inspections through it, signs in with loggedIn and waits with a bounded
 * loop of settle calls. Rows are read by forcing the RecyclerView through measure and layout, then
 * parsing the driver's inspectionIdText entries. The car picker is fed with filter data fetched
 * from the server over plain OkHttp, and its outcome is read back through reflection on the
 * presenter.
 */
package jobs

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.filter.CarDataLoader
import app.model.NewInspectionRequestModel
import app.presenter.ModelListPresenter
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import ru.bradavik.asko.ui.activities.InspectionDetailActivity
import ru.bradavik.asko.ui.activities.MainActivity
import ru.bradavik.asko.ui.activities.NewInspection2Activity
import ru.bradavik.asko.ui.activities.SelectCarDataActivity
import ru.bradavik.asko.ui.activities.UserProfileActivity
import ru.bradavik.asko.ui.fragments.AboutFragment
import ru.bradavik.asko.ui.fragments.FilterFragment
import ru.bradavik.asko.ui.fragments.InspectionsListFragment
import ru.bradavik.asko.ui.fragments.LoginFragment
import ru.bradavik.asko.ui.fragments.SettingsFragment
import ru.bradavik.asko.ui.fragments.TechnicalSupportFragment
import ru.calcul.resoleasing.R
import start.AppDriver
import start.createOnServer
import stubs.server.StubServer
import ui.fragment.UserRuleFragment

/** The drawer menu, the inspection list and its detail, search with saved variants, a new inspection, the filter by a car brand. */
@RunWith(RobolectricTestRunner::class)
class ListJobsTest {

    /**
     * A fresh server for each test instance; tearDown stops it after each test.
     */
    private val server = StubServer.start(0)

    /**
     * Runs after every test, so no server outlives its test.
     */
    @After
    fun tearDown() = server.stop()

    /**
     * Returns only after the list fragment is found, or after the retries of until run out.
     */
    private fun loggedIn() = AppDriver(server).start().login("+79990000000", "123456").also { app -> until(app) { list(app) != null } }

    /** Lets the app work until the condition holds (loading after login takes a while on a busy machine). */
    private fun until(app: AppDriver, cond: () -> Boolean) {
        // Checks up to 25 times, settling between tries, and returns quietly if the condition
        // never holds, leaving the failure to the assertion that follows.
        repeat(25) { if (cond()) return; app.settle() }
    }

    /**
     * Null while another activity is on top, because the as? cast fails.
     */
    private fun list(app: AppDriver) = (app.activity as? MainActivity)?.supportFragmentManager?.findFragmentByTag("inspection_list")

    /**
     * Reads whichever fragment the drawer last put into navContainer.
     */
    private fun shown(app: AppDriver): Fragment? = (app.activity as MainActivity).supportFragmentManager.findFragmentById(R.id.navContainer)

    /**
     * The cast throws if no view by that id is a RecyclerView.
     */
    private fun rows(app: AppDriver) = (app.byId("recyclerView") as RecyclerView)

    /**
     * byId(...)!! throws when the view does not exist, so a missing layout fails loudly rather
     * than counting as hidden.
     */
    private fun visible(app: AppDriver, id: String) = app.byId(id)!!.isShown

    /** The ids of the inspections the list shows, in its order (laid out tall enough for all its rows). */
    private fun listedIds(app: AppDriver): List<Long> {
        (app.byId("recyclerView") as? RecyclerView)?.run { measure(0, 0); layout(0, 0, 1000, 2000) }
        // Measuring and laying out the list at 1000x2000 first gets its rows bound; each id text
        // then keeps only its digits, so "[inspectionIdText] ID 42" gives 42.
        return app.texts().filter { it.startsWith("[inspectionIdText]") }.map { it.filter(Char::isDigit).toLong() }
    }

    // The drawer menu

    @Test
    fun drawerItemsOpenRulesSettingsSupportAboutAndBackToTheList() {
        // Each tap returns the driver, whose current activity shown reads for the fragment now in
        // navContainer.
        val app = loggedIn()

        assertTrue(shown(app.tap("ruleLayout")) is UserRuleFragment)
        assertTrue(shown(app.tap("settingsLayout")) is SettingsFragment)
        assertTrue(shown(app.tap("supportLayout")) is TechnicalSupportFragment)
        assertTrue(shown(app.tap("aboutLayout")) is AboutFragment)
        // The list entry brings the inspections list back after the other screens.
        assertTrue(shown(app.tap("myInspectionLayout")) is InspectionsListFragment)
    }

    @Test
    fun exitAsksFirstThenLogsOutToTheLoginForm() {
        // Exit does not log out at once; it shows an AlertDialog.
        val app = loggedIn().tap("exitLayout")

        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // After confirming, the test waits for the login form to be added under the tag "auth".
        until(app) { (app.activity as? MainActivity)?.supportFragmentManager?.findFragmentByTag("auth") != null }

        assertTrue((app.activity as MainActivity).supportFragmentManager.findFragmentByTag("auth") is LoginFragment)
    }

    @Test
    fun profileHeaderOpensTheProfile() {
        // The profile header opens an activity of its own, not a drawer fragment.
        val app = loggedIn().tap("userProfileLayout")

        assertEquals(UserProfileActivity::class.java, app.activity.javaClass)
    }

    // The inspection list

    @Test
    fun serverInspectionsAreListedAndOpenTheirDetail() {
        // The server's id for the seeded inspection, compared later with the detail's extra_id.
        val id = server.addInspection("+79990000000")
        val app = loggedIn()
        // Rows come from the server after login, so the test waits for the adapter to be filled.
        until(app) { rows(app).adapter!!.itemCount > 0 }

        // Clicks rootLayout inside the first bound row; findViewHolderForAdapterPosition gives
        // null if that row is not laid out, and !! would then throw.
        rows(app).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.rootLayout).performClick()
        app.settle()

        assertEquals(InspectionDetailActivity::class.java, app.activity.javaClass)
        // The default of 0 makes a missing extra fail the comparison.
        assertEquals(id, app.activity.intent.getLongExtra("extra_id", 0))
    }

    // A multi-inspection: the root's detail lists its nested inspections through the list's adapter
    @Test
    fun aMultiInspectionOpensWithItsNestedInspectionsListedWithoutAnException() {
        // The root plus two nested inspections make three rows.
        val root = server.addMultiInspection("+79990000000")
        server.addNestedInspection(root)
        val second = server.addNestedInspection(root)
        val app = loggedIn()
        until(app) { rows(app).adapter!!.itemCount == 3 }
        // Position 0 is the root, as the assertion on extra_id below confirms.
        rows(app).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.rootLayout).performClick()
        // The root's detail lists its nested inspections, and the second one's title shows up
        // there.
        app.until { "[titleText] Осмотр №$second" in it.texts() }
        assertEquals(root, app.activity.intent.getLongExtra("extra_id", 0))
        assertTrue(app.texts().contains("[titleText] Осмотр №$second"))
    }

    @Test
    fun noInspectionsShowsTheEmptyState() {
        // No inspections are seeded, so the list comes back empty.
        val app = loggedIn()
        until(app) { visible(app, "errorEmptyLayout") }

        assertTrue(visible(app, "errorEmptyLayout"))
        assertEquals(0, rows(app).adapter!!.itemCount)
        val message = app.byId("errorText")!!
        val button = app.byId("inspectionListEmptyNewInspectionLayout")!!
        // The message's bottom must not pass the button's top, e.g. a top of 100 and a height of
        // 40 give 140, so the button's top must be 140 or more.
        assertTrue("the message is drawn under the button", top(message) + message.height <= top(button))
    }

    /**
     * getLocationOnScreen fills x and y, and index 1 is the y.
     */
    private fun top(view: View) = IntArray(2).also { view.getLocationOnScreen(it) }[1]

    // Search with saved variants

    @Test
    fun searchWithoutMatchesShowsTheEmptyResultAndKeepsTheQueryAsAVariant() {
        // One inspection is seeded so the list is not empty before searching.
        server.addInspection("+79990000000")
        val app = loggedIn()
        until(app) { rows(app).adapter!!.itemCount > 0 }
        (app.byId("toolbar") as Toolbar).menu.findItem(R.id.action_search).expandActionView()
        // Lets the expanded search view set up its fields before typing.
        app.settle()

        // A query matching no inspection, applied with the search's apply button.
        app.type("editText", "Нет такого").tap("searchApplyLayout")
        until(app) { visible(app, "searchEmptyResultLayout") }
        assertTrue(visible(app, "searchEmptyResultLayout"))

        // Tapping the field again brings up the saved variants.
        app.tap("editText")
        val variants = app.byId("searchVariantsRecyclerView") as RecyclerView
        // The unmatched query was kept as exactly one variant.
        assertEquals(1, variants.adapter!!.itemCount)
        assertTrue(app.texts().any { it.endsWith("Нет такого") })
    }

    @Test
    fun searchListsJustTheMatchingInspectionsAndOneOpens() {
        server.addInspection("+79990000000")
        // A second inspection made by createOnServer, the only one the search for "ОСАГО" should
        // list.
        val osago = server.createOnServer(20, 2)
        val app = loggedIn()
        // Both seeded inspections must be listed before the search is run.
        until(app) { listedIds(app).size == 2 }
        (app.byId("toolbar") as Toolbar).menu.findItem(R.id.action_search).expandActionView()
        app.settle()

        app.type("editText", "ОСАГО").tap("searchApplyLayout")
        // The wait ends when the list holds only that inspection's id.
        until(app) { listedIds(app) == listOf(osago) }
        assertEquals(listOf(osago), listedIds(app))

        // After filtering, the first rootLayout in the list belongs to the remaining row.
        rows(app).findViewById<View>(R.id.rootLayout).performClick()
        app.settle()
        assertEquals(InspectionDetailActivity::class.java, app.activity.javaClass)
        assertEquals(osago, app.activity.intent.getLongExtra("extra_id", 0))
    }

    // A new inspection from the list's button

    @Test
    fun newInspectionButtonOpensTheWizardsFirstScreen() {
        // The list's floating button starts the new-inspection wizard.
        val app = loggedIn().tap("fab")

        assertEquals(NewInspection2Activity::class.java, app.activity.javaClass)
        // Its first screen's title shows which step is open.
        assertTrue(app.texts().contains("[titleText] Тип осмотра"))
    }

    // The filter from the list's menu by a car brand picked in it, then cleared

    private fun openFilter(app: AppDriver) {
        (app.byId("toolbar") as Toolbar).menu.performIdentifierAction(R.id.action_filter, 0)
        // The filter replaces the content of R.id.container; waiting for the button as well
        // ensures the form is laid out.
        until(app) { (app.activity as MainActivity).supportFragmentManager.findFragmentById(R.id.container) is FilterFragment }
        until(app) { app.byId("carBrandButton")?.isShown == true }
    }

    @Test
    fun filterByACarBrandListsJustItsInspectionsAndClearingItListsAll() {
        // An inspection whose data carries car brandId 1, the one the Lada filter should keep.
        val lada = server.createOnServer(10, 1, """{"car":{"brandId":1}}""")
        // An inspection without that brand, which the filter should hide.
        val other = server.addInspection("+79990000000")
        val app = loggedIn()
        until(app) { listedIds(app).size == 2 }
        openFilter(app)

        // The brand button opens an AlertDialog holding the brands as radio rows.
        app.tap("carBrandButton")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val brands = dialog.findViewById<RecyclerView>(R.id.recyclerView)!!
        // Laying out the dialog's list binds its rows, so their radio buttons exist as children.
        brands.measure(0, 0); brands.layout(0, 0, 1000, 2000)
        val radios = (0 until brands.childCount).mapNotNull { brands.getChildAt(it).findViewById<RadioButton>(R.id.radioButton) }
        // If no radio reads Lada, the error lists the radios found and the adapter's item count.
        radios.firstOrNull { it.text == "Lada" }?.performClick() ?: error("brands: " + radios.map { it.text } + " of " + brands.adapter?.itemCount)
        // Confirming the dialog writes the brand back into the filter form.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        app.settle()

        // The chosen brand shows in the form before it is applied.
        assertTrue(app.texts().contains("[brandText] Lada"))

        // Applying the filter reloads the list.
        app.tap("applyLayout")
        // Only the inspection with brandId 1 is left.
        until(app) { listedIds(app) == listOf(lada) }
        assertEquals(listOf(lada), listedIds(app))

        openFilter(app)
        (app.byId("toolbar") as Toolbar).menu.performIdentifierAction(R.id.reset_menu, 0)
        // Resetting from the filter's menu brings both inspections back.
        until(app) { listedIds(app).size == 2 }
        // Compared as a set, because the order after the reset is not checked.
        assertEquals(setOf(lada, other), listedIds(app).toSet())
    }

    // The car brand/model picker. Nothing in the app starts SelectCarDataActivity, so it is opened by its intent
    // after login, with the brands (then one brand's models) as the server's filter data gives them.

    private fun serverCars(): JSONObject {
        // A client of its own, outside the app, so the test can read the data the picker is given.
        val http = OkHttpClient()
        // Logs in with the seed user's credentials as a form post.
        val login = Request.Builder().url(server.url() + "api/v1/login").post(FormBody.Builder().add("login", "+79990000000").add("password", "123456").build()).build()
        // With okhttp3, body() can be null; !! makes a missing body throw here.
        val token = JSONObject(http.newCall(login).execute().body()!!.string()).getString("token")
        val filter = Request.Builder().url(server.url() + "api/v1/filter?token=$token").build()
        // Returns the "auto" object under data.cars, keyed by brand id, with each brand's models
        // under "models".
        return JSONObject(http.newCall(filter).execute().body()!!.string()).getJSONObject("data").getJSONObject("cars").getJSONObject("auto")
    }

    /**
     * The mode goes in extra_type and the items as a JSON string in extra_data.
     */
    private fun openPicker(app: AppDriver, mode: Int, items: JSONObject) =
        app.open(Intent(app.activity, SelectCarDataActivity::class.java).putExtra("extra_type", mode).putExtra("extra_data", items.toString()))

    /**
     * Reads the radio buttons of the rows bound after a forced layout.
     */
    private fun shownRadios(app: AppDriver): List<RadioButton> {
        val list = rows(app)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        // Rows without a radioButton are left out through mapNotNull.
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<RadioButton>(R.id.radioButton) }
    }

    /** The new-inspection choices the pickers write into (one per app, shared by the wizard's screens). */
    private fun requestModel(app: AppDriver): NewInspectionRequestModel {
        // Builds a presenter through the activity's factory, in MODE_NONE with empty data, only to
        // reach its request model.
        val presenter = (app.activity as SelectCarDataActivity).factory.loadCarData(SelectCarDataActivity.MODE_NONE, "{}")!!
        // requestModel is private to ModelListPresenter, so it is read by reflection.
        return ModelListPresenter::class.java.getDeclaredField("requestModel").apply { isAccessible = true }.get(presenter) as NewInspectionRequestModel
    }

    @Test
    fun carPickerSearchesBrandsThenKeepsTheChosenBrandAndModel() {
        // No inspection is needed; the picker only needs a signed-in app.
        val app = loggedIn()
        // The same filter data the app would load, fetched from the server.
        val cars = serverCars()

        openPicker(app, SelectCarDataActivity.MODE_NONE, cars)
        // Brands are listed in the order the server's data gives them.
        assertEquals(listOf("Lada", "Kia"), shownRadios(app).map { it.text.toString() })
        // The search narrows the brands; single then fails unless exactly one Kia row is left.
        app.type("searchEditText", "ki")
        shownRadios(app).single { it.text == "Kia" }.performClick()
        app.tap("saveLayout")
        // Saving finishes the picker.
        assertTrue(app.activity.isFinishing)

        // The models of brand key "2", the same brand whose id 2 is asserted below.
        openPicker(app, SelectCarDataActivity.MODE_ONE, cars.getJSONObject("2").getJSONObject("models"))
        // The model list is opened with its search field hidden.
        assertTrue("the model list has no search", !app.byId("searchEditText")!!.isShown)
        shownRadios(app).single { it.text == "Rio" }.performClick()
        app.tap("saveLayout")

        assertTrue(app.activity.isFinishing)
        // The brand and model picks end up in the request model's autoParams.
        val auto = requestModel(app).objectRequestModel.autoParams
        assertEquals(2L, auto.brandId)
        // Rio's model id, as the server's filter data gives it.
        assertEquals(21L, auto.modelId)
    }
}
