package jobs

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.bradavik.asko.ui.activities.MainActivity
import ru.calcul.resoleasing.R
import start.AppDriver
import stubs.server.StubServer

/** Jobs 20–25 (area A2): the drawer, the inspection list, search, a new inspection, the filter, car brand/model pick. */
@RunWith(RobolectricTestRunner::class)
class A2JobsTest {

    private val server = StubServer.start(0)

    @After
    fun tearDown() = server.stop()

    private fun loggedIn() = AppDriver(server).start().login("+79990000000", "123456").also { app -> until(app) { list(app) != null } }

    /** Lets the app work until the condition holds (the loading after login takes a while on a busy machine). */
    private fun until(app: AppDriver, cond: () -> Boolean) {
        repeat(60) { if (cond()) return; app.settle() }
    }

    private fun list(app: AppDriver) =
        (app.activity as? MainActivity)?.supportFragmentManager?.findFragmentByTag("inspection_list")

    private fun shown(app: AppDriver): Fragment? =
        (app.activity as MainActivity).supportFragmentManager.findFragmentById(R.id.navContainer)

    @Test
    fun explore() {
        val id = server.addInspection("+79990000000")
        val app = loggedIn()
        app.print()
        println("SHOWN " + shown(app) + " " + (app.activity as MainActivity).supportFragmentManager.fragments)
        until(app) { (app.byId("recyclerView") as? RecyclerView)?.adapter?.itemCount ?: 0 > 0 }
        app.print()
        val rv = app.byId("recyclerView") as RecyclerView
        println("ITEMS " + rv.adapter?.itemCount + " childs " + rv.childCount)
    }
}
