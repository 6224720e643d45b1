package jobs

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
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
import org.robolectric.shadows.ShadowLooper
import ru.bradavik.asko.mvp.interactors.gms.GMSRemoteMessageReceiver
import ru.bradavik.asko.mvp.interactors.hms.HMSRemoteMessageReceiver
import ru.bradavik.asko.ui.activities.InspectionDetailActivity
import ru.bradavik.asko.ui.activities.MainActivity
import start.AppDriver
import stubs.server.StubServer

/** Jobs 85–91: push messages, push taps and the background sending of queued work, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class A10JobsTest {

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

    // 85. FCM push: the message handed to the receiver as the service would shows a notification that opens the detail.
    @Test
    fun fcmPushShowsNotificationOpeningTheInspection() {
        val app = loggedIn()
        val id = server.addInspection(phone)

        val message = RemoteMessage.Builder("app@fcm.googleapis.com").setData(payload(id, "u-85")).build()
        val receiver = Robolectric.buildService(GMSRemoteMessageReceiver::class.java).get()
        deliver { receiver.onMessageReceived(message) }

        val notification = shown(id)
        assertEquals("Статус изменён", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        app.open(shadowOf(notification.contentIntent).savedIntent)
        assertOpensDetail(app, id)
    }

    // 86. HMS push: the same through the Huawei receiver.
    @Test
    fun hmsPushShowsNotificationOpeningTheInspection() {
        val app = loggedIn()
        val id = server.addInspection(phone)

        val message = com.huawei.hms.push.RemoteMessage.Builder("push").setData(payload(id, "u-86")).build()
        val receiver = Robolectric.buildService(HMSRemoteMessageReceiver::class.java).create().get()
        deliver { receiver.onMessageReceived(message) }

        app.open(shadowOf(shown(id).contentIntent).savedIntent)
        assertOpensDetail(app, id)
    }

    // 87 + 88. Push tap: the launcher opened with the push's data reports it read to the server and opens the detail.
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
