package app.inspection2

import android.content.Context
import app.database.StorIoDbClient
import app.di.DatabaseModule
import app.inspection.SearchVariantRepository
import app.model.AppPlatform
import app.model.UserModel
import app.session.PreferenceStore
import app.session.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Search of the inspection list: the saved search texts, through the app's repositories on its own
 * database. (Searching the index is covered from the app's start by ListJobsTest.)
 */
@RunWith(RobolectricTestRunner::class)
class InspectionSearchTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val db = StorIoDbClient(DatabaseModule().createDatabase(context, "database.db"), 0)

    private fun sessionOfUser(userId: Int): SessionManager {
        val appState = SessionManager(PreferenceStore("search-test", context), object : PickerCallback {
            override fun showMessage(message: String) {}
            override fun showError(error: String) {}
        }, context, AppPlatform.android)
        appState.setProfile(UserModel(id = userId))
        return appState
    }

    @Test
    fun savedSearchTextsComeBackNewestFirstOnceEachAndOnlyForTheirUser() {
        val appState = sessionOfUser(7)
        val variants = SearchVariantInteractor(SearchVariantRepository(db, appState))
        listOf("toyota", "12345", "kia", "lada", "bmw", "audi", "toyota").forEach {
            variants.insertSearchVariant(it).toBlocking().single()
        }

        // A repeated text moves to the front instead of being listed twice; five at most.
        assertEquals(listOf("toyota", "audi", "bmw", "lada", "kia"), variants.getSearchVariants().toBlocking().single())

        appState.setProfile(UserModel(id = 8))
        assertEquals(emptyList<String>(), variants.getSearchVariants().toBlocking().single())
    }
}
