/*
 * Opens MainActivity either with no user (0L and false) or for a given id with true.
 * dismissProgress calls closeScreen on the host.
 */
package app.navigation

import ru.bradavik.asko.ui.activities.MainActivity
import ui.base.BaseActivity

class MainNavigator3(activity: BaseActivity): BaseNavigator(activity) {

    fun dismissProgress() {
        activity.closeScreen()
    }

    fun openMain() {
        activity.startActivity(
            MainActivity.createIntent(activity, 0L, false)
        )
    }

    fun openMainForUser(id: Long) {
        activity.startActivity(
            MainActivity.createIntent(activity, id, true)
        )
    }
}
