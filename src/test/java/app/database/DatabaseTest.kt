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
import app.storage.CompanyEntity
import app.storage.UnSentFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DatabaseTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    private fun tableNames(client: StorIoDbClient): List<String> =
        client.queryObjectsMapped("SELECT name FROM sqlite_master WHERE type = ?", { it.getString(0) }, String::class.java, "table")
            .toBlocking().single()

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
    fun helperCreatesEveryMappedTableFromTheScripts() {
        val main = StorIoDbClient(DatabaseModule().createDatabase(context, "database.db"), 0)
        assertTrue(tableNames(main).containsAll(listOf(
            "UnSentFile", "UnSentVideoFile", "UnSentChunkFile", "Service", "InsureType", "ServiceCompany", "Company",
            "Form", "ProcessStep", "Inspection", "InspectionNetworkQuery", "InspectionProcess",
            "InspectionProcessNetworkQuery", "InspectionProcessMetaNetworkQuery", "SettingsNetworkQuery", "InspectionList",
            "InspectionDetail", "ProcessForm", "Status", "InspectionSearch", "SearchVariant", "ServiceFeature",
            "ServiceNoDeleteWarning", "MediaCache", "ServiceStatusList", "Notification", "NotificationNetworkQuery",
            "ProcessResult")))
        assertTrue(tableNames(DatabaseModule().createLogDatabase(context)).containsAll(listOf("Session", "Log", "Screenshot")))
    }

    @Test
    fun entityIsWrittenAndReadBackThroughTheMappers() {
        val client = StorIoDbClient(DatabaseModule().createDatabase(context, "database.db"), 0)
        val company = CompanyEntity.create(42, 3, "Acme", "logo.png", "{}", 1, "{\"b\":1}", "h1", "sel.png", "[]", "[\"a\"]")
        client.putObject(company).toBlocking().single()

        val stored = client.queryObjects("SELECT * FROM Company WHERE companyId = ?", CompanyEntity::class.java, 42L).toBlocking().single()
        assertEquals(1, stored.size)
        assertEquals(company.copy(id = stored[0].id), stored[0])

        // A second put of the row with its id updates it instead of adding one.
        client.putObject(stored[0].copy(name = "Acme 2")).toBlocking().single()
        assertEquals(listOf("Acme 2"), client.queryObjects("SELECT * FROM Company", CompanyEntity::class.java).toBlocking().single().map { it.name })
    }

    @Test
    fun migratorSwitchesToTheUsersDatabaseWhenNothingIsUnsent() {
        val appState = sessionOfUser(7)
        val client = DatabaseModule().createMainStorage(context, GalleryFileStorage(context, appState), appState)

        assertEquals("database_7.db", client.databaseName2)
        assertTrue(tableNames(client).contains("UnSentFile"))
        assertTrue(appState.isAnalyticsEnabled())
    }

    @Test
    fun migratorStaysOnTheSharedDatabaseWhileTheUserHasUnsentRows() {
        val shared = StorIoDbClient(DatabaseModule().createDatabase(context, "database.db"), 0)
        shared.putObject(UnSentFile(1L, "p", "i", "photo", "{}", 0, 0, 0, "f", 10L, 7, 10L, 1, 0, 0, 0)).toBlocking().single()
        val appState = sessionOfUser(7)

        val client = DatabaseModule().createMainStorage(context, GalleryFileStorage(context, appState), appState)

        assertEquals("database.db", client.databaseName2)
        assertFalse(appState.isAnalyticsEnabled())
    }
}
