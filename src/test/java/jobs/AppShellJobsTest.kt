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
import androidx.recyclerview.widget.RecyclerView
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import ru.bradavik.asko.ui.activities.GalleryActivity
import ru.bradavik.asko.ui.activities.InspectionDetailActivity
import ru.bradavik.asko.ui.activities.ProcessFileActivity
import ru.bradavik.asko.ui.activities.UserProfileActivity
import ru.bradavik.asko.ui.fragments.GalleryPdfFragment
import ru.calcul.resoleasing.R
import rx.plugins.RxJavaHooks
import start.AppDriver
import start.call
import start.createOnServer
import stubs.server.StubServer
import java.io.IOException

/** The app's HTTP client, its per-user database and its error reports, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class AppShellJobsTest {

    private val server = StubServer.start(0)
    private val phone = "+79990000000"

    @After
    fun tearDown() = server.stop()

    private fun loggedIn() = AppDriver(server).start().login(phone, "123456").until { it.inspectionList() != null }

    // Every request carries the app's own headers, which the server keeps for the user's device.
    @Test
    fun requestsCarryTheAppsHeaders() {
        loggedIn()

        val device = server.account(phone).getAsJsonObject("device")
        assertEquals("3.0.7.2", device.get("viewapp-version").asString)
        assertEquals("Android", device.get("viewapp-os").asString)
        assertTrue(device.has("viewapp-osversion") && device.has("viewapp-phone"))
    }

    /** A one-page PDF, small but well formed. */
    private val pdf = ("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n" +
        "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 100]>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n").toByteArray()

    // A PDF the server holds for a step of the run opens on the gallery's PDF page: the app downloads it by its URL.
    @Test
    fun aStepsPdfIsDownloadedByItsUrlForTheGallerysPdfPage() {
        val token = server.call("api/v1/login", "login" to phone, "password" to "123456").getString("token")
        val id = server.createOnServer(20, 2)
        val run = server.call("api/v4/inspection/$id/process/quick?token=$token", "data" to "{}", "steps" to "[]").getString("hash")
        server.call("api/v4/inspection/$id/process/$run/instruction/q-front/0?token=$token", "instruction" to "{\"photoHash\":\"h-f\"}")
        val file = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", "act.pdf", RequestBody.create(MediaType.parse("application/pdf"), pdf)).build()
        val url = server.url() + "api/v2/inspection/process/$run/instruction/q-front/photo/gallery/0?token=$token"
        OkHttpClient().newCall(Request.Builder().url(url).post(file).build()).execute().close()

        val app = loggedIn()
        app.until { it.inspectionList()!!.recyclerView.findViewById<View>(R.id.rootLayout) != null }
        app.inspectionList()!!.recyclerView.findViewById<View>(R.id.rootLayout).performClick()
        app.until { it.activity is InspectionDetailActivity && it.find("Быстрый осмотр") != null }
        var row: View = app.find("Быстрый осмотр")!!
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

    // After sign-in the app keeps its data in the user's own database.
    @Test
    fun signedInUserGetsTheirOwnDatabase() {
        loggedIn()

        val id = server.account(phone).get("id").asLong
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("database_$id.db").exists())
    }

    // An account the insurer's staff add signs in after another account signed out: the loading ends on its list,
    // which first asks for the profile the server doesn't have yet; once it is saved, the list shows the account's inspections.
    @Test
    fun anAddedAccountReachesItsListAfterAnother() {
        server.addUser("+79991112233", "654321")
        repeat(2) { server.addInspection("+79991112233") }
        val app = loggedIn().tap("exitLayout")
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        app.until { it.byId("loginInButton")?.isShown == true }

        app.login("+79991112233", "654321").until { it.activity is UserProfileActivity }.cover()
        app.type("groupLayout", "new@example.com").tap("applyLayout").until { it.activity.isFinishing }
        app.uncover().until { it.inspectionList()?.recyclerView?.adapter?.itemCount == 2 }
        assertTrue(server.account("+79991112233").getAsJsonObject("profile").toString().contains("new@example.com"))
        assertEquals(2, app.inspectionList()!!.recyclerView.adapter!!.itemCount)
    }

    // An error that no subscriber takes is reported; a network failure is not.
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
