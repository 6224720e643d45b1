package start

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.session.PreferenceKeys
import app.session.PreferenceStore
import app.session.SessionManager
import app.model.AppPlatform
import app.inspection2.PickerCallback
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import ru.bradavik.asko.ui.activities.MainActivity
import stubs.server.StubServer

/**
 * The app's start here (the README's start command): starts the server replacement, points the
 * app at it through its own server-address setting, launches MainActivity under Robolectric with
 * App as the application, then runs the walk given in -Dwalk (steps split by ';'):
 * `type:ID=TEXT` types into the view with that id (or the first field inside it), `tap:ID` or
 * `tap:TEXT` clicks a view by id or by its visible text, `print` shows the screen. The screen is
 * printed at the start and at the end.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val server = StubServer.start(Integer.getInteger("stub.port", 0))
        try {
            val context: Context = RuntimeEnvironment.getApplication()
            val noPicker = object : PickerCallback {
                override fun showMessage(message: String) {}
                override fun showError(error: String) {}
            }
            SessionManager(PreferenceStore(PreferenceKeys.preferencesName(), context), noPicker, context, AppPlatform.android)
                .setBaseUrl(server.url())
            val walker = Walker(Robolectric.buildActivity(MainActivity::class.java).setup().get())
            walker.settle()
            walker.print()
            for (step in System.getProperty("walk", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
                walker.run(step)
            }
            if (System.getProperty("walk", "").isNotBlank()) walker.print()
        } finally {
            server.stop()
        }
    }

    /** Drives the activity on top: follows each activity it starts, and lets queued work finish. */
    class Walker(var activity: Activity) {

        fun run(step: String) {
            println("> $step")
            when {
                step == "print" -> print()
                step.startsWith("type:") -> {
                    val (id, text) = step.removePrefix("type:").split('=', limit = 2)
                    val view = byId(id) ?: error("no view with id $id")
                    (view as? EditText ?: firstOf(view, EditText::class.java) ?: error("no field in $id")).setText(text)
                }
                step.startsWith("tap:") -> {
                    val key = step.removePrefix("tap:")
                    val view = byId(key) ?: byText(activity.window.decorView, key) ?: error("nothing to tap: $key")
                    view.performClick()
                }
                else -> error("unknown step $step")
            }
            settle()
        }

        fun settle() {
            repeat(60) {
                ShadowLooper.idleMainLooper()
                val next = shadowOf(activity).nextStartedActivity
                if (next != null) {
                    val cls = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
                    activity = Robolectric.buildActivity(cls, next).setup().get()
                }
                Thread.sleep(50)
            }
            ShadowLooper.idleMainLooper()
        }

        fun print() {
            println("== ${activity.javaClass.simpleName}")
            texts(activity.window.decorView).forEach { println("  $it") }
        }

        private fun byId(name: String): View? {
            val id = activity.resources.getIdentifier(name, "id", activity.packageName)
            return if (id == 0) null else activity.findViewById(id)
        }

        private fun byText(view: View, text: String): View? {
            if (view.isShown && view is TextView && view.text.toString() == text) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) byText(view.getChildAt(i), text)?.let { return it }
            return null
        }

        private fun <T : View> firstOf(view: View, cls: Class<T>): T? {
            if (cls.isInstance(view)) return cls.cast(view)
            if (view is ViewGroup) for (i in 0 until view.childCount) firstOf(view.getChildAt(i), cls)?.let { return it }
            return null
        }

        private fun texts(view: View): List<String> {
            if (!view.isShown) return emptyList()
            val own = if (view is TextView && (view.text.isNotBlank() || !view.hint.isNullOrBlank())) {
                val name = if (view.id > 0) activity.resources.getResourceEntryName(view.id) else "-"
                listOf("[$name] " + (if (view.text.isNotBlank()) view.text else "(${view.hint})"))
            } else emptyList()
            return own + if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()
        }
    }
}
