package app.navigation

import app.model.SberIdPersonDataModel
import ru.bradavik.asko.ui.activities.MainActivity
import ru.bradavik.asko.ui.activities.SberIdSignUpActivity
import ui.base.BaseActivity

/**
 * Routes from the partner-ID web sign-in result: on to the main screen, with or without the
 * inspection created from the link, or to sign-up when the account needs a phone number.
 */
class SberIdResultRouter(activity: BaseActivity) : BaseNavigator(activity) {

    fun openInspection(inspectionId: Long) {
        activity.finish()
        activity.startActivity(MainActivity.createIntent(activity, inspectionId, true))
    }

    fun openNextStep() {
        activity.finish()
        activity.startActivity(MainActivity.createIntent(activity, 0L, true))
    }

    fun openPersonData(sberPersonDataModel: SberIdPersonDataModel) =
        activity.startActivity(SberIdSignUpActivity.createIntent(activity, sberPersonDataModel))

    fun finishScreen() {
        activity.finish()
    }
}
