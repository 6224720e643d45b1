/*
 * Opens the phone dialer, a URL viewer, the user profile screen, or MainActivity as the root of a
 * new task.
 */
package app.navigation

import android.content.Intent
import android.net.Uri
import ru.bradavik.asko.ui.activities.MainActivity
import ru.bradavik.asko.ui.activities.UserProfileActivity
import ui.base.BaseActivity

class ProfileNavigator2(activity: BaseActivity) : BaseNavigator(activity) {

    fun dialPhone3(phone: String) {
        // ACTION_DIAL only fills the number into the dialer, so no call permission is needed;
        // fromParts encodes the number as the body of the tel URI.
        val intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null))
        activity.startActivity(intent)
    }

    fun openUrl(url: String) {
        // If no installed app handles the parsed URI, startActivity throws
        // ActivityNotFoundException.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        activity.startActivity(intent)
    }

    fun openMainNewTask() {
        val intent = sc.a_2.c(activity, MainActivity::class.java, emptyArray())
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
    }

    fun openUserProfile() {
        val intent = UserProfileActivity.createIntent(activity)
        activity.startActivity(intent)
    }

}
