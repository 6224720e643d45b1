package jobs

import android.widget.TextView
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import ru.bradavik.asko.ui.activities.ProcessActivity
import ru.calcul.resoleasing.R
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

    /** Logs in from the start, then opens the inspection's process list of that type, as the detail screen does. */
    private fun processList(id: Long, type: String): ProcessActivity {
        val app = AppDriver(server).start().login("+79990000000", "123456")
        val screen = Robolectric.buildActivity(ProcessActivity::class.java,
            ProcessActivity.createIntent(app.activity, id, false, type, false)).setup().get()
        repeat(30) { ShadowLooper.idleMainLooper(); Thread.sleep(30) }
        return screen
    }

    @Test
    fun processListShowsTheInspectionsProcessFromTheServer() {
        val screen = processList(newInspection(), "exterior")

        assertEquals("Внешний осмотр", screen.findViewById<TextView>(R.id.processTypeText).text.toString())
        assertEquals("Внешний осмотр", screen.title.toString())
    }
}
