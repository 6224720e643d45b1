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

/** Jobs 45–54: processes and steps of an inspection, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class A5JobsTest {

    private val server = StubServer.start(0)

    @After
    fun tearDown() = server.stop()

    private fun post(path: String, vararg form: Pair<String, String>): JSONObject {
        val body = FormBody.Builder().apply { form.forEach { add(it.first, it.second) } }.build()
        val request = Request.Builder().url(server.url() + path).post(body).build()
        return JSONObject(OkHttpClient().newCall(request).execute().body()!!.string())
    }

    /** Creates a KASKO inspection for the seed user through the server's API; returns its id. */
    private fun newInspection(): Long {
        val token = post("api/v1/login", "login" to "79990000000", "password" to "123456").getString("token")
        return post("api/v4/inspection/type?token=$token", "serviceId" to "10", "insureTypeId" to "1", "companyId" to "1",
            "object" to "{}").getLong("id")
    }

    private fun loggedIn() = AppDriver(server).start().login("+79990000000", "123456")

    private fun processList(app: AppDriver, id: Long, type: String) =
        app.open(ru.bradavik.asko.ui.activities.ProcessActivity.createIntent(app.activity, id, false, type, false))

    private fun tryIt(app: AppDriver, what: String, f: () -> Unit) {
        try { f() } catch (e: Throwable) { println("!! $what: $e"); e.printStackTrace(System.out) }
        println("-- after $what"); app.print()
    }

    @Test
    fun explore() {
        val id = newInspection()
        val app = loggedIn()
        tryIt(app, "open exterior") { processList(app, id, "exterior") }
        tryIt(app, "tap primary") { app.tap("primaryButton") }
        tryIt(app, "tap start") { app.tap("Начать") }
        println("SERVER " + server.uploads().keys)
    }

    @Test
    fun explore2() {
        val id = newInspection()
        val app = loggedIn()
        tryIt(app, "open empty type") { processList(app, id, "") }
        tryIt(app, "tap Внешний осмотр") { app.tap("Внешний осмотр") }
    }
}
