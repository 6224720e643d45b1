/*
 * Navigation for actions on one inspection: it starts the agreement, inspection, share and
 * process-type screens, each through the target activity's own createIntent, and can return to the
 * main screen or finish with success. The archive dialog only asks the question; moving the
 * inspection is left to the callback the caller passes in.
 */
package app.navigation

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import app.model.InspectionAgreementModel
import app.model.ProcessModel
import ru.bradavik.asko.ui.activities.InspectionAgreementActivity
import ru.bradavik.asko.ui.activities.InspectionDynamicActivity
import ru.bradavik.asko.ui.activities.MainActivity
import ru.bradavik.asko.ui.activities.SelectProcessTypeActivity
import ru.bradavik.asko.ui.activities.ShareInspectionActivity
import ui.base.BaseActivity

class InspectionActionNavigator(activity: BaseActivity) : PickerNavigator(activity) {

    fun finishWithOk() {
        // setResult comes before finish so the result reaches the screen that started this one.
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    fun goToMain() {
        activity.startActivity(Intent(activity, MainActivity::class.java).apply {
            // If MainActivity is already on the stack, NEW_TASK with CLEAR_TOP closes the screens
            // above it, so back from main does not return to this inspection.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        })
    }

    fun showArchiveDialog(onRemoveClick: () -> Unit) {
        // The dialog asks whether to move the inspection to the archive; only "Да" runs
        // onRemoveClick, while "Отмена" has no listener and just dismisses the dialog.
        AlertDialog.Builder(activity)
            .setTitle("Внимание")
            .setMessage("Вы действительно хотите перенести осмотр в архив?")
            .setPositiveButton("Да") { _, _ ->
                onRemoveClick()
            }
            .setNegativeButton("Отмена", null)
            .show()
    }

    fun openInspectionAgreement(
        inspectionId: Long,
        inspectionAgreementModel: InspectionAgreementModel
    ) {
        activity.startActivity(
            InspectionAgreementActivity.createIntent(
                activity, inspectionId, inspectionAgreementModel
            )
        )
    }

    /**
     * The inspection screen for this id: isUnsent opens the inspection kept on this device under its
     * inner id.
     */
    fun openInspection(inspectionId: Long, isUnsent: Boolean) {
        activity.startActivity(InspectionDynamicActivity.createIntent(activity, inspectionId, isUnsent))
    }

    fun shareInspection(inspectionId: Long) {
        activity.startActivity(
            ShareInspectionActivity.createIntent(activity, inspectionId)
        )
    }

    fun openProcessTypeSelection(inspectionId: Long,
                                 enterInspection: Boolean,
                                 inputProcesses: List<ProcessModel>? = null,
                                 isForEvacuation: Boolean = false) {
        // The fourth createIntent argument is always false here; inputProcesses stays null and
        // isForEvacuation stays false unless the caller sets them.
        activity.startActivity(
            SelectProcessTypeActivity.createIntent(
                activity, inspectionId, enterInspection, false, inputProcesses, isForEvacuation
            )
        )
    }
}
