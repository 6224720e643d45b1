package app.session

import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.inspection2.PickerCallback
import app.model.AppPlatform
import app.model.UserModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.calcul.resoleasing.R
import rx.Observable

@RunWith(RobolectricTestRunner::class)
class SessionManagerTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val noPicker = object : PickerCallback {
        override fun showMessage(message: String) {}
        override fun showError(error: String) {}
    }

    private fun newSession() =
        SessionManager(PreferenceStore(PreferenceKeys.preferencesName(), context), noPicker, context, AppPlatform.android)

    @Test
    fun tokenProfileAndServerAddressOutliveTheInstance() {
        val first = newSession()
        assertFalse(first.isLoggedIn())
        assertEquals(context.getString(R.string.base_url), first.getBaseUrl())

        first.setAuthToken("tok-42")
        first.setProfile(UserModel(id = 42, firstName = "Иван", role = "client"))
        first.setBaseUrl("http://server.test:9000/")

        val second = newSession()
        assertTrue(second.isLoggedIn())
        assertEquals("tok-42", second.getAuthToken())
        assertEquals(42, second.getCurrentUserId())
        assertEquals("Иван", second.getProfile()!!.firstName)
        assertTrue(second.isClientUser())
        assertEquals("http://server.test:9000/", second.getBaseUrl())
    }

    @Test
    fun logoutClearsTokenAndProfileButKeepsServerAddress() {
        val first = newSession()
        first.setAuthToken("tok-42")
        first.setProfile(UserModel(id = 42))
        first.setBaseUrl("http://server.test:9000/")

        first.logout(Observable.just(true))

        val second = newSession()
        assertFalse(second.isLoggedIn())
        assertEquals("", second.getAuthToken())
        assertNull(second.getProfile())
        assertEquals("http://server.test:9000/", second.getBaseUrl())
    }
}
