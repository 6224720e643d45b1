package app.navigation

import android.content.Intent
import app.util.IntentBuilder
import ru.bradavik.asko.ui.activities.InspectionDetailActivity
import ru.bradavik.asko.ui.activities.MainActivity
import ui.base.BaseActivity
import app.names.*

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
     * needFinish clears the screens below the detail, as InspectionDetailActivity.createIntent does.
     */
    fun openInspectionDetail(inspectionId: Long, needFinish: Boolean) {
        activity.startActivity(
            InspectionDetailActivity.createIntent(
                activity = activity,
                inspectionId = inspectionId,
                needFinish = needFinish,
            )
        )
    }

    /**
     * The inspection the confirmed agreement leads to; fromMap clears the screens before it.
     */
    fun showInspection(inspectionId: Long, fromMap: Boolean) = openInspectionDetail(inspectionId, fromMap)

    /**
     * With no inspection to open after the confirmation, the flow returns to the main screen.
     */
    fun openNextScreen() = openMain()

    fun showConfirmDialog(title: String?, message: String, positiveTitle: String?, cancelable: Boolean) =
        showConfirmDialog(title, message, positiveTitle, null, cancelable)
}
