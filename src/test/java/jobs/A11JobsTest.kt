package jobs

import com.yandex.metrica.YandexMetrica
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import ru.bradavik.asko.ui.activities.GalleryActivity
import ru.bradavik.asko.ui.activities.InspectionDetailActivity
import ru.bradavik.asko.ui.activities.ProcessFileActivity
import ru.bradavik.asko.ui.fragments.GalleryPdfFragment
import ru.bradavik.asko.ui.fragments.InspectionsListFragment
import ru.calcul.resoleasing.R
import rx.plugins.RxJavaHooks
import ru.bradavik.asko.ui.activities.MainActivity
import start.AppDriver
import stubs.server.StubServer
import java.io.IOException

/** Jobs 93, 95, 96 and 97: the app's HTTP client, its per-user database and its error reports, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class A11JobsTest {

    private val server = StubServer.start(0)
    private val phone = "+79990000000"

    @After
    fun tearDown() = server.stop()

    private fun loggedIn() = AppDriver(server).start().login(phone, "123456")
        .until { (it.activity as? MainActivity)?.supportFragmentManager?.findFragmentByTag("inspection_list") != null }

    // 93. Every request carries the app's own headers, which the server keeps for the user's device.
    @Test
    fun requestsCarryTheAppsHeaders() {
        loggedIn()

        val device = server.account(phone).getAsJsonObject("device")
        assertEquals("3.0.7.2", device.get("viewapp-version").asString)
        assertEquals("Android", device.get("viewapp-os").asString)
        assertTrue(device.has("viewapp-osversion") && device.has("viewapp-phone"))
    }

    private fun post(path: String, body: RequestBody): JSONObject =
        JSONObject(OkHttpClient().newCall(Request.Builder().url(server.url() + path).post(body).build()).execute().body()!!.string())

    private fun shown(view: View, text: String): View? {
        if (view.isShown && view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) shown(view.getChildAt(i), text)?.let { return it }
        return null
    }

    /** A one-page PDF, small but well formed. */
    private val pdf = ("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n" +
        "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 100]>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n").toByteArray()

    // 95. A PDF the server holds for a step of the run opens on the gallery's PDF page: the app downloads it by its URL.
    @Test
    fun aStepsPdfIsDownloadedByItsUrlForTheGallerysPdfPage() {
        val token = post("api/v1/login", FormBody.Builder().add("login", phone).add("password", "123456").build()).getString("token")
        val id = post("api/v4/inspection/type?token=$token", FormBody.Builder().add("serviceId", "20").add("insureTypeId", "2")
            .add("companyId", "1").add("object", "{}").build()).getLong("id")
        val run = post("api/v4/inspection/$id/process/quick?token=$token", FormBody.Builder().add("data", "{}").add("steps", "[]").build()).getString("hash")
        post("api/v4/inspection/$id/process/$run/instruction/q-front/0?token=$token", FormBody.Builder().add("instruction", "{\"photoHash\":\"h-f\"}").build())
        post("api/v2/inspection/process/$run/instruction/q-front/photo/gallery/0?token=$token", MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", "act.pdf", RequestBody.create(MediaType.parse("application/pdf"), pdf)).build())

        val app = loggedIn()
        fun list() = (app.activity as MainActivity).supportFragmentManager.findFragmentByTag("inspection_list") as InspectionsListFragment
        app.until { list().recyclerView.findViewById<View>(R.id.rootLayout) != null }
        list().recyclerView.findViewById<View>(R.id.rootLayout).performClick()
        app.until { it.activity is InspectionDetailActivity && shown(it.activity.window.decorView, "Быстрый осмотр") != null }
        var row = shown(app.activity.window.decorView, "Быстрый осмотр")!!
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        app.until { it.activity is ProcessFileActivity && (it.byId("recyclerView") as? RecyclerView)?.getChildAt(0)?.findViewById<ViewGroup>(R.id.imagesLayout)?.childCount == 1 }
        val card = (app.byId("recyclerView") as RecyclerView).getChildAt(0).findViewById<ViewGroup>(R.id.imagesLayout).getChildAt(0) as ViewGroup
        card.getChildAt(0).performClick()

        app.until { it.activity is GalleryActivity && it.byId("pdfView")?.isShown == true }
        val page = (app.activity as GalleryActivity).supportFragmentManager.fragments.single() as GalleryPdfFragment
        assertFalse(page.progressBar.isShown || page.errorLayout.isShown)
        val saved = RuntimeEnvironment.getApplication().cacheDir.listFiles { f -> f.name.startsWith("pdfview") }!!.single()
        assertTrue(saved.readBytes().contentEquals(pdf))
    }

    // 96. After sign-in the app keeps its data in the user's own database.
    @Test
    fun signedInUserGetsTheirOwnDatabase() {
        loggedIn()

        val id = server.account(phone).get("id").asLong
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("database_$id.db").exists())
    }

    // 97. An error that no subscriber takes is reported; a network failure is not.
    @Test
    fun undeliverableErrorsAreReportedButNetworkFailuresAreNot() {
        AppDriver(server).start()
        YandexMetrica.reports.clear()

        RxJavaHooks.onError(IOException("connection reset"))
        RxJavaHooks.onError(Exception("lost"))

        assertEquals(1, YandexMetrica.reports.size)
        assertTrue(YandexMetrica.reports[0].contains("error Undeliverable exception java.lang.Exception: lost"))
        assertFalse(YandexMetrica.reports[0].contains("connection reset"))
    }
}
