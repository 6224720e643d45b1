/*
 * Navigation for the settings area: refreshing the navigation fragment, picking media files,
 * opening connection settings and rebuilding the activity.
 */
package app.navigation

import android.content.Intent
import java.io.File
import ru.calcul.resoleasing.R
import ru.bradavik.asko.ui.activities.ConnectionSettingsActivity
import ru.bradavik.asko.ui.activities.FileBrowserActivity
import ru.bradavik.asko.ui.fragments.NavigationFragment
import ui.base.BaseActivity

class SettingsNavigator(activity: BaseActivity) : BaseNavigator(activity) {

    fun refreshNavigation() {
        // Acts only when the fragment in R.id.container is a NavigationFragment. A missing
        // fragment or any other fragment leaves everything unchanged.
        when (val fragment = activity.supportFragmentManager.findFragmentById(R.id.container)) {
            is NavigationFragment -> fragment.onMyInspectionLayoutClick()
        }
    }

    fun openFileBrowser(filePath: String) {
        val intent = Intent(activity, FileBrowserActivity::class.java)
        val dir = File(filePath)
        // Creates the folder and any missing parents before the browser starts there. An existing
        // folder is left as it is.
        dir.mkdirs()
        intent.putExtra("ALLOWED_FILE_EXTENSIONS", "jpg;mp4")
        intent.putExtra("INITIAL_DIRECTORY", filePath)
        activity.startActivityForResult(intent, 1)
    }

    fun openConnectionSettings() {
        activity.startActivity(ConnectionSettingsActivity.createIntent(activity))
    }

    fun recreateScreen() = activity.recreate()
}
