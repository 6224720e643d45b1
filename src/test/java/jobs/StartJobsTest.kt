/*
 * Every test starts its own app against a stub server, drives it through AppDriver, and checks
 * which fragment MainActivity holds under a known tag, so a test's outcome rests on the server's
 * replies and not on another test's session.
 */
package jobs

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.bradavik.asko.ui.activities.MainActivity
import ru.bradavik.asko.ui.fragments.InspectionsListFragment
import ru.bradavik.asko.ui.fragments.LoginFragment
import start.AppDriver
import stubs.server.StubServer

/** The app's start routes by session; login with phone and password loads the services and reaches the list. */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {

    /**
     * JUnit builds a new instance for each test, so every test gets a fresh server, which tearDown
     * stops.
     */
    private val server = StubServer.start(0)

    @After
    fun tearDown() = server.stop()

    /**
     * Throws if the front activity is not a MainActivity; returns null when no fragment carries
     * the tag.
     */
    private fun fragmentTagged(app: AppDriver, tag: String) =
        (app.activity as MainActivity).supportFragmentManager.findFragmentByTag(tag)

    @Test
    fun notLoggedInStartsOnTheLoginForm() {
        val app = AppDriver(server).start()

        assertTrue(fragmentTagged(app, "auth") is LoginFragment)
    }

    @Test
    fun loginLoadsServicesAndOpensTheInspectionList() {
        // Login alone can leave the app still loading, so until keeps settling until the list's
        // tag appears.
        val app = AppDriver(server).start().login("+79990000000", "123456")
            .until { fragmentTagged(it, "inspection_list") != null }

        assertEquals(MainActivity::class.java, app.activity.javaClass)
        assertTrue(fragmentTagged(app, "inspection_list") is InspectionsListFragment)
    }

    @Test
    fun wrongPasswordOrUnknownPhoneShowsTheServersReasonOnTheLoginForm() {
        // A known phone with a wrong password; the test waits for the server's message text
        // instead of a fixed number of settles.
        val app = AppDriver(server).start().login("+79990000000", "000000").until { it.find("Неверный пароль") != null }
        assertNotNull(fragmentTagged(app, "auth") as? LoginFragment)
        assertNotNull(app.find("Неверный пароль"))

        // The login form stays on screen, so its fields are retyped with an unknown phone and the
        // right password, and a different reason is expected.
        app.type("phoneInput", "+79995550000").type("passwordInput", "123456").tap("loginInButton").until { it.find("Пользователь с таким номером не найден") != null }
        assertNotNull(app.find("Пользователь с таким номером не найден"))
    }
}
