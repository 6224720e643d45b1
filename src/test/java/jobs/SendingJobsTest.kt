package jobs

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import androidx.core.os.bundleOf
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowNetworkInfo
import ru.bradavik.asko.mvp.interactors.gms.GMSRemoteMessageReceiver
import ru.bradavik.asko.mvp.interactors.hms.HMSRemoteMessageReceiver
import ru.bradavik.asko.ui.activities.InspectionDetailActivity
import ru.bradavik.asko.ui.activities.MainActivity
import ru.calcul.resoleasing.R
import start.AppDriver
import stubs.server.StubServer

/** Push messages, push taps and the background sending of queued work, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class SendingJobsTest {

    private val server = StubServer.start(0)
    private val phone = "+79990000000"

    @After
    fun tearDown() = server.stop()

    private fun loggedIn() = AppDriver(server).start().login(phone, "123456")

    private fun payload(id: Long, uuid: String, type: String = "update") =
        mapOf("uuid" to uuid, "type" to type, "object" to "inspection", "id" to "$id", "title" to "Осмотр", "text" to "Статус изменён")

    /** Hands the message to the receiver on a worker thread, as the push service does, and waits for it. */
    private fun deliver(receive: () -> Unit) {
        var failure: Throwable? = null
        val worker = Thread { try { receive() } catch (e: Throwable) { failure = e } }.apply { start() }
        while (worker.isAlive) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
        failure?.let { throw it }
    }

    private fun shown(id: Long): Notification {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return shadowOf(manager).getNotification(id.toInt())
    }

    private fun assertOpensDetail(app: AppDriver, id: Long) {
        assertTrue(app.activity is InspectionDetailActivity)
        assertEquals(id, app.activity.intent.getLongExtra("extra_id", 0))
    }

    /** Logs in, opens the inspection from the list, taps its exterior stage and starts it: the camera shows the first step. */
    private fun cameraOnExterior(): AppDriver {
        val app = loggedIn()
        app.until { it.inspectionList()?.recyclerView?.findViewById<View>(R.id.rootLayout) != null }
        app.inspectionList()!!.recyclerView.findViewById<View>(R.id.rootLayout).performClick()
        app.until { "[titleText] Внешний осмотр" in app.texts() }
        var row: View = app.find("Внешний осмотр")!!
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        app.until { "[processTypeText] Внешний осмотр" in app.texts() }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        return app.tap("continueLayout").until { app.byId("stepProgressText")?.isShown == true }
    }

    /** Back on the inspection's detail, where the app restarts its sender. */
    private fun backToDetail(app: AppDriver, id: Long) = app.open(InspectionDetailActivity.createIntent(app.activity, id))

    /** Rows of the app's own database for the signed-in user. */
    private fun rows(sql: String): List<List<String?>> {
        val path = RuntimeEnvironment.getApplication().getDatabasePath("database_${server.account(phone)["id"].asLong}.db").path
        val db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY)
        return db.rawQuery(sql, null).use { c -> generateSequence { if (c.moveToNext()) (0 until c.columnCount).map { c.getString(it) } else null }.toList() }
            .also { db.close() }
    }

    private fun network(connected: Boolean) {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(manager).setActiveNetworkInfo(if (!connected) null else ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    }

    // The two shots of the exterior are sent in 256 KiB chunks once the user is back on the detail; the server joins them whole.
    @Test
    fun capturedShotsAreUploadedInChunks() {
        val id = server.addInspection(phone)
        val app = cameraOnExterior()
        val front = ByteArray(600000) { (it % 251).toByte() }
        val back = ByteArray(300000) { (it % 13).toByte() }

        app.capture("front.jpg", front) { "[stepProgressText] Сзади" in it.texts() }
        assertTrue(app.texts().toString(), "[stepProgressText] Сзади" in app.texts())
        app.capture("back.jpg", back) { rows("SELECT id FROM InspectionProcessNetworkQuery WHERE queryType = 'unsent_file'").size == 2 }
        backToDetail(app, id).until(60) { server.uploads().size == 2 }

        val uploads = server.uploads()
        val hash = uploads.keys.first().substringBefore('/')
        assertTrue(uploads["$hash/ext-front/0/photo"].contentEquals(front))
        assertTrue(uploads["$hash/ext-back/0/photo"].contentEquals(back))
        app.until { rows("SELECT id FROM UnSentFile WHERE isSent = 0").isEmpty() }
        assertEquals(emptyList<List<String?>>(), rows("SELECT id FROM UnSentFile WHERE isSent = 0"))
        // 600000 bytes are 3 chunks of 256 KiB, 300000 bytes 2; the saved position reached the end of each.
        assertEquals(setOf(listOf("3", "3"), listOf("2", "2")),
            rows("SELECT MAX(currentChunk), totalChunks FROM UnSentChunkFile GROUP BY unSentFileId").toSet())
    }

    // The list opened while a shot is being sent leaves the upload going on; the list shows its progress, then that all is sent.
    @Test
    fun uploadGoesOnWhenTheListOpensWhichShowsItsProgressThenAllSent() {
        val id = server.addInspection(phone)
        val app = cameraOnExterior()
        val front = ByteArray(8 shl 20) { (it % 251).toByte() }
        app.capture("front.jpg", front) { "[stepProgressText] Сзади" in it.texts() }
        app.activity = Robolectric.buildActivity(InspectionDetailActivity::class.java, InspectionDetailActivity.createIntent(app.activity, id)).setup().get()
        app.until { server.requests().any { "/ext-front/photo/" in it } }

        val list = app.open(Intent(app.activity, MainActivity::class.java)).inspectionList()!!
        val looper = shadowOf(android.os.Looper.getMainLooper())
        val end = System.currentTimeMillis() + 90_000
        var progress = false
        // One main-thread task at a time: the all-sent state shows until the list's reload that follows it.
        while (!list.allFilesSentLayout.isShown && System.currentTimeMillis() < end) {
            if (looper.isIdle) Thread.sleep(5) else looper.runOneTask()
            progress = progress || list.sendingFilesLayout.isShown && list.filesProgressBar.progress > 0
        }
        assertTrue(progress)
        assertTrue(list.allFilesSentLayout.isShown)
        assertEquals("Все данные отправлены", list.sendingProcessAllDataSentText.text.toString())
        assertTrue(server.uploads().values.single().contentEquals(front))
    }

    // Once the shots are uploaded as above, the list card shows the inspection's photo, loaded from the
    // server by the app's image loader.
    @Test
    fun listCardShowsTheUploadedPhoto() {
        val id = server.addInspection(phone)
        val app = cameraOnExterior()
        // A camera-sized photo: its 1200×900 bitmap is larger than the image loader's memory cache here.
        val jpeg = java.io.ByteArrayOutputStream().also { out ->
            javax.imageio.ImageIO.write(java.awt.image.BufferedImage(1200, 900, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", out)
        }.toByteArray()
        app.capture("front.jpg", jpeg) { "[stepProgressText] Сзади" in it.texts() }
        app.capture("back.jpg", jpeg) { rows("SELECT id FROM InspectionProcessNetworkQuery WHERE queryType = 'unsent_file'").size == 2 }
        backToDetail(app, id).until(60) { server.uploads().size == 2 }

        app.open(Intent(app.activity, MainActivity::class.java))
        fun card() = app.inspectionList()?.recyclerView?.findViewById<View>(R.id.rootLayout)
        app.until { card()?.findViewById<View>(R.id.mainImage)?.visibility == View.VISIBLE }
        val image = card()!!.findViewById<android.widget.ImageView>(R.id.mainImage)
        assertEquals(View.VISIBLE, image.visibility)
        assertEquals(View.GONE, card()!!.findViewById<View>(R.id.noMainImage).visibility)
        assertEquals(1200, (image.drawable as android.graphics.drawable.BitmapDrawable).bitmap.width)
    }

    // A process started while offline is kept as a query; the sender sends it once the network is back.
    @Test
    fun processStartedOfflineIsSentOnceOnline() {
        val id = server.addInspection(phone)
        network(false)
        val app = cameraOnExterior()
        backToDetail(app, id).until(8) { false }

        assertEquals(listOf(listOf("new_process", "0")), rows("SELECT queryType, isSent FROM InspectionProcessNetworkQuery"))
        assertEquals(0, server.inspections(phone)[0].getAsJsonArray("processFiles").size())

        network(true)
        app.until { server.inspections(phone)[0].getAsJsonArray("processFiles").size() == 1 }
        val process = server.inspections(phone)[0].getAsJsonArray("processFiles")[0].asJsonObject
        assertEquals("exterior", process["processType"].asString)
        app.until { rows("SELECT processHash FROM InspectionProcess")[0][0] != null }
        assertEquals(process["processHash"].asString, rows("SELECT processHash FROM InspectionProcess")[0][0])
    }

    // Queued work waits while the session is refused: the server's NOT_AUTHORIZED stops the sender (no more passes) until a new sign-in.
    @Test
    fun refusedSessionStopsSendingUntilSignIn() {
        val id = server.addInspection(phone)
        network(false)
        val app = cameraOnExterior()
        app.capture("front.jpg", ByteArray(1000) { it.toByte() }) { rows("SELECT id FROM InspectionProcessNetworkQuery WHERE queryType = 'unsent_file'").size == 1 }
        backToDetail(app, id).until(3) { false }
        fun starts() = server.requests().count { Regex("POST /api/v\\d/inspection/$id/process/exterior -> .*").matches(it) }

        server.revokeTokens(phone)
        network(true)
        app.until { starts() > 0 }
        app.until(4) { false }
        val refused = starts()
        app.until(12) { false }
        assertEquals(server.requests().toString(), refused, starts())
        assertTrue(server.requests().filter { "/process/exterior" in it }.all { it.endsWith("NOT_AUTHORIZED") })
        assertEquals(listOf("0"), rows("SELECT isSent FROM InspectionProcessNetworkQuery WHERE queryType = 'new_process'")[0])

        // Opened again, the app finds the session refused and, once the user agrees, asks for a new sign-in; with it the work goes out.
        app.open(Intent(app.activity, MainActivity::class.java)).until { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        app.until { app.byId("phoneInput")?.isShown == true }.login(phone, "123456")
        app.until { server.inspections(phone)[0].getAsJsonArray("processFiles").size() == 1 }
        assertEquals(1, server.inspections(phone)[0].getAsJsonArray("processFiles").size())
        // The batches keep their order: the process is started on the server before its shot is sent.
        app.until { server.uploads().size == 1 }
        val order = server.requests().filter { "/process/exterior -> 200" in it && !it.endsWith("NOT_AUTHORIZED") || "/instruction/" in it }
        assertTrue(order.toString(), order.size > 1 && "/process/exterior" in order[0])
    }

    // The camera screen reads the sensors and the GPS while open; the shot's meta (location and sensor values) reaches the server.
    @Test
    fun shotCarriesSensorAndGpsMeta() {
        val id = server.addInspection(phone)
        val context = RuntimeEnvironment.getApplication()
        val locations = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val sensors = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER).also { shadowOf(sensors).addSensor(it) }
        val light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT).also { shadowOf(sensors).addSensor(it) }
        val app = cameraOnExterior()

        shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 55.75; longitude = 37.62 })
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(0.5f, 9.75f, 0.25f)).build())
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(light, floatArrayOf(120f)).build())
        app.capture("front.jpg", ByteArray(1000) { it.toByte() }) { "[stepProgressText] Сзади" in it.texts() }
        backToDetail(app, id).until(60) { server.events().any { it["type"].asString == "meta-bulk" } }

        val sent = server.events().single { it["type"].asString == "meta-bulk" }["body"].asJsonObject["data"].asJsonArray.single().asJsonObject
        assertEquals(id, sent["head"].asJsonObject["inspectionId"].asLong)
        assertEquals(server.inspections(phone)[0].getAsJsonArray("processFiles")[0].asJsonObject["processHash"].asString,
            sent["head"].asJsonObject["processHash"].asString)
        val meta = sent["instruction"].asJsonObject["meta"].asJsonObject
        assertEquals(55.75, meta["gps"].asJsonObject["lat"].asDouble, 1e-9)
        assertEquals(37.62, meta["gps"].asJsonObject["lon"].asDouble, 1e-9)
        assertEquals("[0.5,9.75,0.25]", meta["accelerometer"].asJsonArray.single().asJsonObject["value"].asString)
        assertEquals("[120.0]", meta["light"].asJsonArray.single().asJsonObject["value"].asString)
        assertEquals(0, meta["pressure"].asJsonArray.size())
    }

    // Two FCM pushes, handed to the receiver as the service would: each shows a notification with the message's text,
    // which opens its own inspection, the older one too.
    @Test
    fun twoFcmPushesEachOpenTheirOwnInspection() = eachOpensItsOwn { id ->
        val receiver = Robolectric.buildService(GMSRemoteMessageReceiver::class.java).get()
        deliver { receiver.onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").setData(payload(id, "u-$id")).build()) }
        assertEquals("Статус изменён", shown(id).extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    // The same through the Huawei receiver.
    @Test
    fun twoHmsPushesEachOpenTheirOwnInspection() = eachOpensItsOwn { id ->
        val receiver = Robolectric.buildService(HMSRemoteMessageReceiver::class.java).create().get()
        deliver { receiver.onMessageReceived(com.huawei.hms.push.RemoteMessage.Builder("push").setData(payload(id, "u-$id")).build()) }
    }

    /** Pushes for two inspections, older first; then each notification is tapped, the older first. */
    private fun eachOpensItsOwn(push: (Long) -> Unit) {
        val app = loggedIn()
        val ids = listOf(server.addInspection(phone), server.addInspection(phone))
        ids.forEach(push)
        for (id in ids) {
            app.open(shadowOf(shown(id).contentIntent).savedIntent)
            assertOpensDetail(app, id)
        }
    }

    // Push tap: the launcher opened with the push's data opens the detail; the read report it queues goes out with the sender's notification batch.
    @Test
    fun pushTapReportsReadAndOpensTheDetail() {
        val app = loggedIn()
        val id = server.addInspection(phone)

        app.open(Intent(app.activity, MainActivity::class.java).putExtras(bundleOf(*payload(id, "u-87").toList().toTypedArray())))

        app.until { server.notificationState("u-87") == "read" }
        assertOpensDetail(app, id)
        assertEquals("read", server.notificationState("u-87"))
    }
}
