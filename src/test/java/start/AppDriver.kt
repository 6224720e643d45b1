package start

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.inspection2.PickerCallback
import app.model.CaptureResultModel
import app.model.AppPlatform
import app.session.PreferenceKeys
import app.session.PreferenceStore
import app.session.SessionManager
import app.util.DateFormatter
import butterknife.internal.DebouncingOnClickListener
import com.google.gson.Gson
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import ru.bradavik.asko.ui.activities.InspectionFixingActivity
import ru.bradavik.asko.ui.activities.MainActivity
import ru.bradavik.asko.ui.fragments.InspectionsListFragment
import stubs.server.StubServer
import java.io.File
import java.time.Duration

/**
 * Drives the app as a person would, from its start: points the app at the server replacement
 * through its own server-address setting, launches MainActivity (App is the application), follows
 * each activity that the one on top starts, and lets queued work finish after each step.
 */
class AppDriver(val server: StubServer) {

    lateinit var activity: Activity

    /** The screen on top, and the one that opened it (which the system stops while it is covered). */
    private var top: ActivityController<out Activity>? = null
    private var below: ActivityController<out Activity>? = null

    /** Sets the app's server address to the server replacement and opens the launcher screen. */
    fun start(): AppDriver {
        val context: Context = RuntimeEnvironment.getApplication()
        // A fresh start of the app: ButterKnife re-enables clicks from a post on the main looper,
        // which an earlier test may have ended before it ran.
        DebouncingOnClickListener::class.java.getDeclaredField("enabled").apply { isAccessible = true }.setBoolean(null, true)
        val noPicker = object : PickerCallback {
            override fun showMessage(message: String) {}
            override fun showError(error: String) {}
        }
        SessionManager(PreferenceStore(PreferenceKeys.preferencesName(), context), noPicker, context, AppPlatform.android)
            .setBaseUrl(server.url())
        return open(Intent(context, MainActivity::class.java))
    }

    /** Opens an activity from an intent, as the system would, and waits for it to settle. */
    fun open(intent: Intent): AppDriver {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        top = Robolectric.buildActivity(cls, intent).setup()
        activity = top!!.get()
        settle()
        return this
    }

    /** Signs in on the login screen with the given phone and password. */
    fun login(phone: String, password: String): AppDriver =
        type("phoneInput", phone).type("passwordInput", password).tap("ruleAndTermsSwitch").tap("loginInButton")

    /** Types into the view with that id, or into the first field inside it. */
    fun type(id: String, text: String): AppDriver {
        val view = byId(id) ?: error("no view with id $id on ${activity.javaClass.simpleName}: ${texts()}")
        (view as? EditText ?: firstOf(view, EditText::class.java) ?: error("no field in $id")).setText(text)
        settle()
        return this
    }

    /**
     * Clicks the view with that id, or else the first shown view with that text. As under a finger, a text
     * that takes no clicks passes the click on to the nearest view around it that does (a list row).
     */
    fun tap(key: String): AppDriver {
        val view = byId(key) ?: find(key)?.let { text -> generateSequence<View>(text) { it.parent as? View }.firstOrNull { it.isClickable } ?: text }
            ?: error("nothing to tap: $key on ${activity.javaClass.simpleName}: ${texts()}")
        view.performClick()
        settle()
        return this
    }

    /** The screen that opened the one on top is covered by it, as on a device: paused and stopped. */
    fun cover(): AppDriver = apply { below!!.pause().stop() }

    /** The screen on top has closed: the one that opened it is restarted and resumed, and is on top again. */
    fun uncover(): AppDriver {
        top = below!!.restart().resume()
        activity = top!!.get()
        settle()
        return this
    }

    /** Hands a reviewed shot to the camera screen on top, as the result screen returns it (RESULT_OK with the capture). */
    fun capture(name: String, bytes: ByteArray, done: (AppDriver) -> Boolean): AppDriver {
        val camera = activity as InspectionFixingActivity
        val file = File(camera.filesDir, name).apply { writeBytes(bytes) }
        val shot = CaptureResultModel(file.length(), DateFormatter.fileHash(file), file.path)
        camera.presenter.onActivityResult(401, Activity.RESULT_OK, Intent().putExtra("data", Gson().toJson(shot)))
        return until(15, done)
    }

    /** Runs the main looper for a while, so background work and the screens it opens come to rest. */
    fun settle() {
        repeat(40) { step() }
        ShadowLooper.idleMainLooper()
    }

    /** Goes on like settle() until done() holds, for at most the given seconds (a busy machine is slow). */
    fun until(seconds: Int = 30, done: (AppDriver) -> Boolean): AppDriver {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done(this) && System.currentTimeMillis() < end) step()
        return this
    }

    private fun step() {
        // The clock moves on as the wait does, as a device's would: delayed messages come due (the image loader hands
        // finished loads to the main thread 200 ms after they end).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
        val next = shadowOf(activity).nextStartedActivity
        if (next?.component != null) {
            val cls = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
            below = top
            top = Robolectric.buildActivity(cls, next).setup()
            activity = top!!.get()
        }
        Thread.sleep(25)
    }

    /** The texts shown on the screen on top, each with the id name of its view. */
    fun texts(): List<String> = texts(activity.window.decorView)

    fun print() {
        println("== ${activity.javaClass.simpleName}")
        texts().forEach { println("  $it") }
    }

    fun byId(name: String): View? {
        val id = activity.resources.getIdentifier(name, "id", activity.packageName)
        return if (id == 0) null else activity.findViewById(id)
    }

    /** The first view under root (the screen on top by default), in view order, that passes the test. */
    fun find(root: View = activity.window.decorView, test: (View) -> Boolean): View? {
        if (test(root)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), test)?.let { return it }
        return null
    }

    /** The first shown view under root (the screen on top by default) showing exactly that text. */
    fun find(text: String, root: View = activity.window.decorView): TextView? =
        find(root) { it.isShown && it is TextView && it.text.toString() == text } as TextView?

    /** The inspection list on the main screen, once it is there. */
    fun inspectionList(): InspectionsListFragment? =
        (activity as? MainActivity)?.supportFragmentManager?.findFragmentByTag("inspection_list") as? InspectionsListFragment

    private fun <T : View> firstOf(view: View, cls: Class<T>): T? = cls.cast(find(view) { cls.isInstance(it) })

    private fun texts(view: View): List<String> {
        if (!view.isShown) return emptyList()
        val own = if (view is TextView && (view.text.isNotBlank() || !view.hint.isNullOrBlank())) {
            val name = if (view.id > 0) runCatching { activity.resources.getResourceEntryName(view.id) }.getOrDefault("-") else "-"
            listOf("[$name] " + (if (view.text.isNotBlank()) view.text else "(${view.hint})"))
        } else emptyList()
        return own + if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()
    }
}

/** A request to the server replacement made outside the app (another device of the user, the insurer's staff), with a form or a JSON body; its JSON answer. */
fun StubServer.call(path: String, vararg form: Pair<String, String>, method: String = "POST", json: String? = null): JSONObject {
    val body = json?.let { RequestBody.create(MediaType.parse("application/json"), it) }
        ?: FormBody.Builder().apply { form.forEach { add(it.first, it.second) } }.build()
    val request = Request.Builder().url(url() + path).method(method, body.takeIf { method != "GET" }).build()
    return JSONObject(OkHttpClient().newCall(request).execute().body()!!.string())
}

/** A code other than the last one the server sent to that phone. */
fun StubServer.wrongSmsCode(phone: String): String = String.format("%04d", (lastSmsCode(phone).toInt() + 1) % 10000)

/** Creates an inspection of that service for the seed user through the server's API, with that insured object; its id. */
fun StubServer.createOnServer(serviceId: Int = 10, insureTypeId: Int = 1, insureObject: String = "{}"): Long {
    val token = call("api/v1/login", "login" to "79990000000", "password" to "123456").getString("token")
    return call("api/v4/inspection/type?token=$token", "serviceId" to "$serviceId", "insureTypeId" to "$insureTypeId", "companyId" to "1",
        "object" to insureObject).getLong("id")
}
