package jobs

import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppDriver
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class A3JobsTest {

    private val server = StubServer.start(0)

    @After
    fun tearDown() = server.stop()

    @Test
    fun scratch() {
        val app = AppDriver(server).start().login("+79990000000", "123456")
        app.tap("fab")
        app.print()
    }
}
