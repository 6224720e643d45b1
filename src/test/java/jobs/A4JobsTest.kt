package jobs

import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppDriver
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class A4JobsTest {

    private val server = StubServer.start(0)

    @After
    fun tearDown() = server.stop()

    /** Creates an inspection on the server replacement with the user's own token, as the app's wizard would. */
    private fun createInspection(phone: String = "+79990000000", password: String = "123456"): Long {
        val http = OkHttpClient()
        fun post(path: String, form: FormBody): JSONObject =
            JSONObject(http.newCall(Request.Builder().url(server.url() + path).post(form).build()).execute().body()!!.string())
        val token = post("api/v1/login", FormBody.Builder().add("login", phone).add("password", password).build()).getString("token")
        val insure = JSONObject().put("serviceId", 10).put("companyId", 1).toString()
        return post("api/v6/inspection?token=$token", FormBody.Builder().add("insure", insure).build()).getLong("id")
    }

    @Test
    fun explore() {
        val id = createInspection()
        println("ID $id")
        val app = AppDriver(server).start().login("+79990000000", "123456")
        app.print()
        val f = (app.activity as ru.bradavik.asko.ui.activities.MainActivity).supportFragmentManager.findFragmentByTag("inspection_list") as ru.bradavik.asko.ui.fragments.InspectionsListFragment
        println("ITEMS " + f.adapter.itemCount + " children " + f.recyclerView.childCount + " vis " + f.recyclerView.visibility + " h " + f.recyclerView.height)
        f.presenter.onItemClick(0)
        app.settle()
        app.print()
    }
}
