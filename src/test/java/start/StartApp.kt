package start

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.server.StubServer
import java.io.File

/**
 * The app's start here (the README's start command): starts the server replacement, launches the
 * app from MainActivity under Robolectric, prints the screen, then runs the walk given in -Dwalk
 * (steps split by ';'): `type:ID=TEXT` types into the view with that id (or the first field inside
 * it), `tap:ID` or `tap:TEXT` clicks a view by id or by its text, `print` shows the screen. The
 * screen is printed again at the end and drawn to target/screen.png. Not a test of its own:
 * surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val server = StubServer.start(Integer.getInteger("stub.port", 0))
        try {
            val app = AppDriver(server).start()
            app.print()
            val walk = System.getProperty("walk", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }
            for (step in walk) {
                println("> $step")
                when {
                    step == "print" -> app.print()
                    step.startsWith("type:") -> step.removePrefix("type:").split('=', limit = 2).let { app.type(it[0], it[1]) }
                    step.startsWith("tap:") -> app.tap(step.removePrefix("tap:"))
                    else -> error("unknown step $step")
                }
            }
            if (walk.isNotEmpty()) app.print()
            screenshot(app, File("target/screen.png"))
        } finally {
            server.stop()
        }
    }

    private fun screenshot(app: AppDriver, file: File) {
        val view = app.activity.window.decorView
        val bitmap = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen drawn to $file")
    }
}
