package jobs

import android.view.View
import android.widget.TextView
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
import ru.bradavik.asko.ui.activities.InspectionDetailActivity
import ru.bradavik.asko.ui.activities.MainActivity
import ru.bradavik.asko.ui.fragments.InspectionsListFragment
import ru.calcul.resoleasing.R
import start.AppDriver
import stubs.server.StubServer

/** Area A4, job 38: an inspection made on the server is opened from the list and its detail is shown. */
@RunWith(RobolectricTestRunner::class)
class A4JobsTest {

    private val server = StubServer.start(0)

    @After
    fun tearDown() = server.stop()

    private fun call(path: String, form: FormBody): JSONObject {
        val request = Request.Builder().url(server.url() + path).post(form).build()
        return JSONObject(OkHttpClient().newCall(request).execute().body()!!.string())
    }

    /** Creates an inspection (service 10, company 1) on the server replacement with the user's own token. */
    private fun createInspection(phone: String = "+79990000000", password: String = "123456"): Long {
        val token = call("api/v1/login", FormBody.Builder().add("login", phone).add("password", password).build()).getString("token")
        val insure = JSONObject().put("serviceId", 10).put("companyId", 1).toString()
        return call("api/v6/inspection?token=$token", FormBody.Builder().add("insure", insure).build()).getLong("id")
    }

    /** Signs in, waits for the inspection list and taps its first card. */
    private fun openFirstFromList(): AppDriver {
        val app = AppDriver(server).start().login("+79990000000", "123456")
        fun list() = (app.activity as? MainActivity)?.supportFragmentManager?.findFragmentByTag("inspection_list") as? InspectionsListFragment
        repeat(30) { if (list()?.recyclerView?.findViewById<View>(R.id.rootLayout) == null) app.settle() }
        list()!!.recyclerView.findViewById<View>(R.id.rootLayout).performClick()
        app.settle()
        return app
    }

    private fun AppDriver.text(id: String) = (byId(id) as TextView).text.toString()

    @Test
    fun tappingAnInspectionInTheListOpensItsDetail() {
        val id = createInspection()

        val app = openFirstFromList()

        assertEquals(InspectionDetailActivity::class.java, app.activity.javaClass)
        assertEquals("Осмотр №$id", app.text("objectNameText"))
        assertEquals("ID $id", app.text("inspectionIdText"))
        assertEquals("Осмотр КАСКО", app.text("serviceNameText"))
        assertTrue(app.texts().containsAll(listOf("[titleText] Внешний осмотр", "[titleText] Документы", "[statusTitleText] Новый")))
    }
}
