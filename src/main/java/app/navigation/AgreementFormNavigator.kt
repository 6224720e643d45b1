/*
 * Routes away from the agreement form. It either finishes the current screen or starts the
 * form-changes, agreement-type or inspection-detail screen. Each open method builds its intent
 * through the target activity's own factory and starts it from the held activity without finishing
 * the current one.
 */
package app.navigation

import ru.bradavik.asko.ui.activities.InspectionDetailActivity
import ru.bradavik.asko.ui.activities.MakeAgreementFormChangesActivity
import ru.bradavik.asko.ui.activities.MakeAgreementTypeActivity
import ui.base.BaseActivity
import app.names.*

class AgreementFormNavigator(activity: BaseActivity) : BaseNavigator(activity) {

    fun closeScreen() = activity.finish()

    fun openAgreementFormChanges(agreementId: Long, agreementOpenedOnce: Boolean) =
        activity.startActivity(MakeAgreementFormChangesActivity.launcher.createIntent(activity, agreementId, agreementOpenedOnce))

    fun openInspectionDetailWithSkip(inspectionId: Long, skipAnimation: Boolean) {
        // skipAnimation fills the third slot. The final true is the fromPush slot, so the
        // detail loads the inspection again.
        val intent = InspectionDetailActivity.createIntent(activity, inspectionId, skipAnimation, true)
        activity.startActivity(intent)
    }

    // type goes through unchanged as the fourth factory argument;
    // AgreementTypeNavigator.openAgreementType builds the same intent.
    fun openAgreementTypeScreen(agreementId: Long, agreementOpenedOnce: Boolean, type: String) {
        val intent = MakeAgreementTypeActivity.FACTORY.createIntent(activity, agreementId, agreementOpenedOnce, type)

        activity.startActivity(intent)
    }
}
