package app.inspection2

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.database.StorIoDbClient
import app.domain.error.ServerErrorException
import app.model.AppPlatform
import app.model.SystemInfo
import app.network.NetworkClient
import app.session.DeviceStatsCollector
import app.session.PreferenceKeys
import app.session.PreferenceStore
import app.session.SessionManager
import app.storage.LogEntity
import app.storage.LogTable
import com.pushtorefresh.storio.sqlite.impl.DefaultStorIOSQLite
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.calcul.resoleasing.R
import stubs.server.StubServer

/** Login by phone and password through the app's own interactor and client, on the server replacement. */
@RunWith(RobolectricTestRunner::class)
class AuthInteractorTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val server = StubServer.start(0)
    private lateinit var session: SessionManager
    private lateinit var auth: AuthInteractor

    @Before
    fun setUp() {
        val helper = object : SQLiteOpenHelper(context, null, null, 1) {
            override fun onCreate(db: SQLiteDatabase) {
                db.execSQL("CREATE TABLE Log (id INTEGER PRIMARY KEY AUTOINCREMENT, sessionId INTEGER, screenName TEXT, eventType TEXT, fieldBundle TEXT, date TEXT, isSent INTEGER)")
            }

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }
        val logDb = StorIoDbClient(
            DefaultStorIOSQLite.builder().sqliteOpenHelper(helper)
                .addTypeMapping(LogEntity::class.java, LogTable()).defaultScheduler(null).build(), 0
        )
        val noPicker = object : PickerCallback {
            override fun showMessage(message: String) {}
            override fun showError(error: String) {}
        }
        val store = PreferenceStore(PreferenceKeys.preferencesName(), context)
        session = SessionManager(store, noPicker, context, AppPlatform.android)
        session.setBaseUrl(server.url())
        val client = NetworkClient(
            session.getBaseUrl(), context.getString(R.string.api_key), StackTraceLogInteractor(false),
            LogInteractor(logDb), SystemInfo("3.0.7.2", "Android", "15", "Pixel")
        )
        auth = AuthInteractor(client, session, store, DeviceStatsCollector(context, PermissionHelper(context)), noPicker)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun knownUserIsLoggedInWithTheServersToken() {
        val response = auth.login("79990000000", "123456", true, "").toBlocking().first()

        assertTrue(session.hasAuthToken())
        assertEquals(response.token, session.getAuthToken())
    }

    @Test
    fun wrongPasswordIsAServerErrorAndNoLogin() {
        // toBlocking() wraps the checked exception in a RuntimeException.
        val error = runCatching { auth.login("79990000000", "wrong", true, "").toBlocking().first() }.exceptionOrNull()

        assertTrue(error.toString(), error?.cause is ServerErrorException)
        assertFalse(session.hasAuthToken())
    }
}
