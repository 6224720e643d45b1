package jobs

import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.bradavik.asko.ui.activities.MakeAgreementActivity
import ru.bradavik.asko.ui.activities.MakeAgreementTypeActivity
import start.AppDriver
import stubs.server.StubServer

/** Jobs 63–64: the client's agreement of an inspection, previewed and signed by an SMS code, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class A7JobsTest {

    private val server = StubServer.start(0)
    private val phone = "+79990000000"

    @After
    fun tearDown() = server.stop()

    /** The agreement of the inspection as the server replacement answers it to the user's own token. */
    private fun agreement(id: Long): JSONObject {
        val http = OkHttpClient()
        val login = FormBody.Builder().add("login", phone).add("password", "123456").build()
        val token = JSONObject(http.newCall(Request.Builder().url(server.url() + "api/v1/login").post(login).build())
            .execute().body()!!.string()).getString("token")
        val url = server.url() + "api/v1/inspection/$id/agreement?token=$token"
        return JSONObject(http.newCall(Request.Builder().url(url).build()).execute().body()!!.string()).getJSONObject("agreement")
    }

    // 63 + 64. The agreement preview offers signing; the code from the SMS signs it and the signed screen follows.
    @Test
    fun agreementIsSignedWithTheSmsCode() {
        val app = AppDriver(server).start().login(phone, "123456")
        val id = server.addInspection(phone)
        server.setStatus(id, "clientagreement")
        app.open(MakeAgreementActivity.createIntent(app.activity, id, false))
        assertTrue(app.texts().contains("[titleText] Соглашение по осмотру №$id"))

        app.tap("mainButton")
        assertTrue(app.activity is MakeAgreementTypeActivity)
        app.type("smsInput", server.lastSmsCode(phone)).tap("signPhoneButton")

        assertEquals("extra_type_sign_ok", app.activity.intent.getStringExtra("extra_mode"))
        assertTrue(app.texts().contains("[verifyText] Файл подписан"))
        assertTrue(agreement(id).getBoolean("signed"))
    }

    // 64. A wrong code leaves the agreement unsigned and the sign form open.
    @Test
    fun wrongSmsCodeDoesNotSign() {
        val app = AppDriver(server).start().login(phone, "123456")
        val id = server.addInspection(phone)
        server.setStatus(id, "clientagreement")
        app.open(MakeAgreementActivity.createIntent(app.activity, id, false)).tap("mainButton")
        app.type("smsInput", "0000").tap("signPhoneButton")

        assertEquals("extra_type_sign", app.activity.intent.getStringExtra("extra_mode"))
        assertTrue(!agreement(id).getBoolean("signed"))
    }
}
