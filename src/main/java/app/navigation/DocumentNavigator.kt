/*
 * Hands a file URL to whichever app can view it, opens agreement verification for an inspection
 * and session, and shortens the confirm dialog call. Nothing is kept between calls; each method
 * starts an activity or delegates to the base navigator.
 */
package app.navigation

import android.content.Intent
import android.net.Uri
import ru.bradavik.asko.ui.activities.InspectionAgreementVerifyActivity
import ui.base.BaseActivity
import app.names.*

class DocumentNavigator(activity: BaseActivity) : BaseNavigator(activity) {
    fun openFile(fileUrl: String) {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(fileUrl))
        activity.startActivity(browserIntent)
    }

    fun openAgreementVerify(inspectionId: Long, session: String) {
        activity.startActivity(
            InspectionAgreementVerifyActivity.launcher.createIntent(
                activity,
                inspectionId,
                session
            )
        )
    }

    // The null fills the fourth slot of the inherited five-argument overload.
    fun showConfirmDialog(title: String?, message: String, positiveTitle: String?, cancelable: Boolean) =
        showConfirmDialog(title, message, positiveTitle, null, cancelable)
}
