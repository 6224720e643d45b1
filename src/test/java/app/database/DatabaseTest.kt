/*
 * Checks under Robolectric that, while the shared "database.db" holds an UnSentFile row carrying
 * 7, the id the session is then given, the main storage built by DatabaseModule stays on that
 * shared file. The order of steps matters: the row is written and awaited first, the session for
 * user 7 is built next, and only then is createMainStorage called, so the storage sees both the
 * row and the user when it chooses its database.
 */
package app.database

import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.di.DatabaseModule
import app.inspection2.GalleryFileStorage
import app.inspection2.PickerCallback
import app.model.AppPlatform
import app.model.UserModel
import app.session.PreferenceStore
import app.session.SessionManager
import app.storage.UnSentFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DatabaseTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Each call makes a new SessionManager over the "test" preference file with a picker callback
     * that ignores every message, then sets the profile id and turns analytics off.
     */
    private fun sessionOfUser(userId: Int): SessionManager {
        val appState = SessionManager(PreferenceStore("test", context), object : PickerCallback {
            override fun showMessage(message: String) {}
            override fun showError(error: String) {}
        }, context, AppPlatform.android)
        appState.setProfile(UserModel(id = userId))
        appState.setAnalyticsEnabled(false)
        return appState
    }

    @Test
    fun migratorStaysOnTheSharedDatabaseWhileTheUserHasUnsentRows() {
        val shared = StorIoDbClient(DatabaseModule().createDatabase(context, "database.db"), 0)
        // toBlocking().single() waits for the put to finish, so the row is already in the file
        // when createMainStorage looks at it.
        shared.putObject(UnSentFile(1L, "p", "i", "photo", "{}", 0, 0, 0, "f", 10L, 7, 10L, 1, 0, 0, 0)).toBlocking().single()
        val appState = sessionOfUser(7)

        val client = DatabaseModule().createMainStorage(context, GalleryFileStorage(context, appState), appState)

        assertEquals("database.db", client.databaseName2)
        assertFalse(appState.isAnalyticsEnabled())
    }
}
