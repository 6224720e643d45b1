package app.navigation

import android.content.Intent
import app.util.IntentBuilder
import ru.bradavik.asko.ui.activities.InspectionDetailActivity
import ru.bradavik.asko.ui.activities.MainActivity
import ui.base.BaseActivity

class InspectionDetailNavigator(activity: BaseActivity) : BaseNavigator(activity) {
    /**
     * Clears the whole task so main becomes its only activity.
     */
    fun openMain() {
        activity.startActivity(
            IntentBuilder.create(activity, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }

    /**
     * closeOnlyFormWithSession is always true here, while InspectionNavigator's version passes
     * false.
     */
    fun openInspectionDetail(inspectionId: Long, needFinish: Boolean) {
        activity.startActivity(
            InspectionDetailActivity.createIntent(
                activity = activity,
                inspectionId = inspectionId,
                needFinish = needFinish,
                closeOnlyFormWithSession = true
            )
        )
    }
}
