package jobs

import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppDriver
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class A1JobsTest {

    private val server = StubServer.start(0)

    @After
    fun tearDown() = server.stop()

    private fun tryStep(app: AppDriver, name: String, f: () -> Unit) {
        println(">>> $name")
        try { f() } catch (t: Throwable) { t.printStackTrace(System.out) }
        app.print()
    }

    @Test
    fun exploreSignUp() {
        val app = AppDriver(server).start()
        tryStep(app, "signUpButton") { app.tap("signUpButton") }
        tryStep(app, "fill") {
            app.type("phoneEdit", "+79991112233").type("passwordTextInputLayout", "secret1")
                .type("lastNameTextInputLayout", "Ivanov").type("firstNameTextInputLayout", "Ivan").tap("signUp")
        }
        tryStep(app, "scroll") { app.byId("webView")!!.scrollTo(0, 50); app.settle() }
        tryStep(app, "check") { app.tap("checkedTextView") }
        tryStep(app, "confirm") { app.tap("confirmLayout") }
        tryStep(app, "code") { app.type("smsCodeTextInputLayout", server.lastSmsCode("79991112233")).tap("complete") }
    }

    @Test
    fun exploreReset() {
        val app = AppDriver(server).start()
        tryStep(app, "reset") { app.type("phoneInput", "+79990000000").tap("resetPasswordButton") }
        tryStep(app, "request") { app.tap("requestSms") }
        tryStep(app, "verify") {
            app.type("smsCodeTextInputLayout", server.lastSmsCode("79990000000")).type("passwordTextInputLayout", "654321").tap("savePassword")
        }
    }

    @Test
    fun exploreSmsSignIn() {
        val app = AppDriver(server).start()
        tryStep(app, "methods") { app.tap("loginMethodsButton") }
        tryStep(app, "phone") { app.tap("phoneLoginButton") }
        tryStep(app, "fill") { app.type("phoneEdit", "+79990000000").tap("ruleSwitch").tap("loginLayout") }
        tryStep(app, "code") { app.type("smsCodeTextInputLayout", server.lastSmsCode("79990000000")).tap("complete") }
    }

    @Test
    fun exploreEsia() {
        val app = AppDriver(server).start()
        tryStep(app, "methods") { app.tap("loginMethodsButton") }
        tryStep(app, "esia") { app.tap("gosLoginButton") }
    }
}
