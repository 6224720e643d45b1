/*
 * Ends the sign-up screen on error or success, or starts sign-up again with person data, handing
 * only the activity to SberNavigator.
 */
package app.navigation

import app.model.SberIdPersonDataModel
import ru.bradavik.asko.ui.activities.MainActivity
import ru.bradavik.asko.ui.activities.SberIdSignUpActivity
import ui.base.BaseActivity

class SberIdSignUpNavigator(activity: BaseActivity) : SberNavigator(activity) {

    /**
     * finish only schedules the activity's end, so super.showErrorScreen can still use the
     * activity afterwards.
     */
    public override fun showErrorScreen() {
        activity.finish()
        super.showErrorScreen()
    }

    fun finishAndOpenMain() {
        activity.finish()
        // 0L fills the same Long slot that finishAndOpenMainFor fills with an inspection id.
        activity.startActivity(MainActivity.createIntent(activity, 0L, true))
    }

    fun finishAndOpenMainFor(inspectionId: Long) {
        activity.finish()
        activity.startActivity(MainActivity.createIntent(activity, inspectionId, true))
    }

    fun openSberSignUp(sberPersonDataModel: SberIdPersonDataModel) =
        activity.startActivity(SberIdSignUpActivity.createIntent(activity, sberPersonDataModel))
}
