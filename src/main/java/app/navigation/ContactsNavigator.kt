/*
 * Starts the system contact picker for a result and closes the host activity; the picked contact
 * comes back to the activity under requestId.
 */
package app.navigation

import android.content.Intent
import android.provider.ContactsContract
import ui.base.BaseActivity

class ContactsNavigator(activity: BaseActivity) : BaseNavigator(activity) {

    fun pickContact(requestId: Int) {
        val contactIntent = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
        activity.startActivityForResult(contactIntent, requestId)
    }

    fun closeScreen() {
        activity.finish()
    }
}
