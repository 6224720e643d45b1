/*
 * Drives NetworkClient against a MockWebServer under Robolectric and checks which exception each
 * kind of error answer becomes after ResponseHandler.applyRetry. setUp starts the server first,
 * because its URL is stored as the session's base URL, and the client is then built from
 * getBaseUrl() with a StorIO client over a Log table for its log interactor. Each test enqueues
 * the same answer twice, since a failed answer is retried once, and catches the error through a
 * blocking subscribe.
 */
package app.network

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import org.robolectric.RuntimeEnvironment
import api.response.ReasonsResponse
import api.response.TokenResponse
import app.database.StorIoDbClient
import app.domain.error.ServerErrorException
import app.inspection2.LogInteractor
import app.inspection2.StackTraceLogInteractor
import app.model.AppPlatform
import app.model.SystemInfo
import app.session.PreferenceKeys
import app.session.PreferenceStore
import app.session.SessionManager
import app.inspection2.PickerCallback
import app.storage.LogEntity
import app.storage.LogTable
import android.content.Context
import com.pushtorefresh.storio.sqlite.impl.DefaultStorIOSQLite
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.calcul.resoleasing.R

@RunWith(RobolectricTestRunner::class)
class NetworkClientTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    private lateinit var logDb: StorIoDbClient
    private lateinit var session: SessionManager
    private lateinit var client: NetworkClient

    @Before
    fun setUp() {
        server.start()
        // A null database name makes SQLiteOpenHelper keep the database in memory, so each test
        // starts with an empty Log table made by onCreate.
        val helper = object : SQLiteOpenHelper(context, null, null, 1) {
            override fun onCreate(db: SQLiteDatabase) {
                db.execSQL("CREATE TABLE Log (id INTEGER PRIMARY KEY AUTOINCREMENT, sessionId INTEGER, screenName TEXT, eventType TEXT, fieldBundle TEXT, date TEXT, isSent INTEGER)")
            }

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }
        // defaultScheduler(null) gives StorIO no default scheduler, so its operations run on the
        // thread that subscribes.
        logDb = StorIoDbClient(
            DefaultStorIOSQLite.builder().sqliteOpenHelper(helper)
                .addTypeMapping(LogEntity::class.java, LogTable()).defaultScheduler(null).build(), 0
        )
        val noPicker = object : PickerCallback {
            override fun showMessage(message: String) {}
            override fun showError(error: String) {}
        }
        // The app's own preference file is used, so the base URL set next is the one getBaseUrl()
        // reads back when the client is built.
        session = SessionManager(PreferenceStore(PreferenceKeys.preferencesName(), context), noPicker, context, AppPlatform.android)
        session.setBaseUrl(server.url("/").toString())
        client = NetworkClient(
            session.getBaseUrl(), context.getString(R.string.api_key), StackTraceLogInteractor(false),
            LogInteractor(logDb), SystemInfo("3.0.7.2", "Android", "15", "Pixel")
        )
    }

    @After
    fun tearDown() {
        // Shutting the server down after each test frees it, since setUp starts a new one every
        // time.
        server.shutdown()
    }

    @Test
    fun serverErrorBodyBecomesServerErrorExceptionWithReasons() {
        val body = """{"success":false,"code":"WRONG_PASSWORD","reason":"Неверный пароль",
            |"reasons":[{"field":"password","reason":"Неверный пароль"}]}""".trimMargin()
        // ResponseHandler retries a failed answer once.
        server.enqueue(MockResponse().setBody(body))
        // The second copy answers the retry; with only one enqueued, the retry would wait on an
        // empty queue.
        server.enqueue(MockResponse().setBody(body))

        var error: Throwable? = null
        // The error callback keeps the throwable; the cast below fails if none arrived or if
        // another type did.
        ResponseHandler<TokenResponse>()
            .applyRetry(client.login("+79990000000", "wrong", "2024-01-01 10:00:00", "ru"))
            .toBlocking()
            .subscribe({ }, { error = it })

        val serverError = error as ServerErrorException
        assertEquals("Неверный пароль", serverError.getText())
        // The reasons parsed from the body travel on the exception as its action, a TokenResponse,
        // so the field and message can be read back from it.
        val reasons = (serverError.getAction() as TokenResponse).reasons!!
        assertEquals("password", reasons[0].field)
        assertEquals("Неверный пароль", reasons[0].message)
        // takeRequest returns the earliest recorded request, the first login attempt rather than
        // its retry.
        val login = server.takeRequest()
        assertEquals("/api/v1/login", login.requestUrl.encodedPath())
        // The password is checked as a field pair in the request body, so the login is sent
        // form-encoded.
        assertTrue(login.body.readUtf8().contains("password=wrong"))
    }

    @Test
    fun notAuthorizedBecomesRequestException() {
        val body = """{"success":false,"code":"NOT_AUTHORIZED","reason":"Сессия истекла"}"""
        server.enqueue(MockResponse().setBody(body))
        server.enqueue(MockResponse().setBody(body))

        var error: Throwable? = null
        ResponseHandler<ReasonsResponse>().applyRetry(client.logout("old"))
            .toBlocking().subscribe({ }, { error = it })

        // NOT_AUTHORIZED becomes a RequestException rather than a ServerErrorException, and its
        // text is the body's reason.
        assertEquals("Сессия истекла", (error as app.domain.error.RequestException).getErrorText())
    }
}
