package jobs

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import ru.bradavik.asko.ui.activities.InspectionDetailActivity
import ru.bradavik.asko.ui.activities.MainActivity
import ru.bradavik.asko.ui.fragments.InspectionsListFragment
import ru.calcul.resoleasing.R
import start.AppDriver
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class A4JobsTest {

    private val server = StubServer.start(0)
    private val http = OkHttpClient()

    @After
    fun tearDown() = server.stop()

    private fun call(path: String, form: FormBody? = null): JSONObject {
        val request = Request.Builder().url(server.url() + path).apply { if (form != null) post(form) }.build()
        return JSONObject(http.newCall(request).execute().body()!!.string())
    }

    private fun token(phone: String, password: String): String =
        call("api/v1/login", FormBody.Builder().add("login", phone).add("password", password).build()).getString("token")

    /** Creates an inspection on the server replacement with the user's own token, as the app's wizard would. */
    private fun createInspection(token: String): Long {
        val insure = JSONObject().put("serviceId", 10).put("companyId", 1).toString()
        return call("api/v6/inspection?token=$token", FormBody.Builder().add("insure", insure).build()).getLong("id")
    }

    /** Signs in and opens the inspection's detail from the list, as a user would. */
    private fun openDetail(id: Long): AppDriver {
        val app = AppDriver(server).start().login("+79990000000", "123456")
        repeat(30) { if (listOf(app.activity).filterIsInstance<MainActivity>().none { it.supportFragmentManager.findFragmentByTag("inspection_list") != null }) app.settle() }
        val list = (app.activity as MainActivity).supportFragmentManager.findFragmentByTag("inspection_list") as InspectionsListFragment
        println("LIST " + list.adapter.itemCount + " " + list.recyclerView.childCount)
        val row = list.recyclerView.findViewById<View>(R.id.rootLayout)
        if (row != null) { row.performClick(); app.settle() }
        else app.open(InspectionDetailActivity.createIntent(app.activity, id))
        app.print()
        return app
    }

    /** Taps the action row that shows this text (the row, not its label, takes the tap). */
    private fun tapRow(app: AppDriver, text: Int) {
        val label = find(app.activity.window.decorView, app.activity.getString(text)) ?: error("no ${app.activity.getString(text)}: ${app.texts()}")
        var v: View = label
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        app.settle()
    }

    private fun find(v: View, text: String): TextView? {
        if (v is TextView && v.text.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun Any.f(name: String): Any? {
        var c: Class<*>? = javaClass
        while (c != null) { try { return c.getDeclaredField(name).apply { isAccessible = true }.get(this) } catch (e: NoSuchFieldException) { c = c.superclass } }
        error("no field $name")
    }
    private fun Any.m(name: String, vararg args: Any?): Any? {
        var c: Class<*>? = javaClass
        while (c != null) { c.declaredMethods.firstOrNull { it.name == name && it.parameterCount == args.size }?.let { it.isAccessible = true; return it.invoke(this, *args) }; c = c.superclass }
        error("no method $name")
    }
    private fun probe(label: String, o: Any?): Any? {
        val r = runCatching { (o as rx.Observable<*>).timeout(8, java.util.concurrent.TimeUnit.SECONDS).toBlocking().first() }
        println("PROBE $label -> $r")
        return r.getOrNull()
    }

    @Test
    fun detail() {
        val token = token("+79990000000", "123456")
        val id = createInspection(token)
        val app = openDetail(id)
        val p = app.activity.f("presenter")!!
        println("PRESENTER ${p.javaClass} unsent=${p.f("isUnsentInspection")} id=${p.f("inspectionId")} force=${p.f("forceUpdate")} cacheDisabled=${p.f("appState")!!.m("isCacheDisabled")}")
        val model = probe("fetch", p.f("inspectionInteractor")!!.m("fetchInspection", id, false, p.f("processOfflineInteractor")))
        if (model != null) {
            probe("service", p.f("serviceRepository")!!.m("getServiceModelById", model.f("serviceModel")!!.f("id")))
            probe("features", p.f("featuresInteractor")!!.m("loadFeatures", model))
        }
        probe("source", p.m("zipInspectionDataSource"))
        probe("notif", p.f("notificationOfflineInteractor")!!.m("markNotificationsRead", id))
        probe("folder", p.f("inspectionRepository")!!.m("getInnerInspectionId", id))
    }

    @Test
    fun archive() {
        val token = token("+79990000000", "123456")
        val id = createInspection(token)
        val app = openDetail(id)
        tapRow(app, R.string.inspection_detail_transfer_to_archive_button_text)
        val d = ShadowAlertDialog.getLatestAlertDialog()
        println("DIALOG $d")
        (d as? androidx.appcompat.app.AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)?.performClick()
            ?: (d as? android.app.AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)?.performClick()
        app.settle()
        app.print()
        println("AFTER " + call("api/v6/inspections?token=$token"))
    }

    @Test
    fun share() {
        server.addUser("+79991112233", "654321")
        val token = token("+79990000000", "123456")
        val id = createInspection(token)
        val app = openDetail(id)
        tapRow(app, R.string.inspection_detail_share_inspection)
        app.print()
        app.type("lastNameEditText", "Петров").type("firstNameEditText", "Пётр").type("phoneEdit", "+79991112233").tap("shareView")
        app.print()
        println("AFTER " + call("api/v6/inspections?token=" + token("+79991112233", "654321")))
    }

    @Test
    fun notPossible() {
        val token = token("+79990000000", "123456")
        val id = createInspection(token)
        val app = openDetail(id)
        tapRow(app, R.string.inspection_not_possible)
        app.print()
        app.type("editText", "Машина в ремонте").tap("applyLayout")
        app.print()
        println("AFTER " + call("api/v3/inspection/$id?token=$token"))
    }
}
