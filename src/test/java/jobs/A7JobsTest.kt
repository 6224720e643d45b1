package jobs

import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppDriver
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class A7JobsTest {

    private val server = StubServer.start(0)

    @After
    fun tearDown() = server.stop()

    @Test
    fun explore() {
        val id = server.addInspection("+79990000000")
        server.setStatus(id, "clientagreement")
        val app = AppDriver(server).start().login("+79990000000", "123456")
        app.print()
        val rv = app.activity.findViewById<androidx.recyclerview.widget.RecyclerView>(app.activity.resources.getIdentifier("recyclerView", "id", app.activity.packageName))
        println("RV " + rv + " " + rv?.adapter?.itemCount)
        app.open(android.content.Intent(app.activity, ru.bradavik.asko.ui.activities.InspectionDetailActivity::class.java).putExtra("extra_id", id))
        app.print()
    }
}
