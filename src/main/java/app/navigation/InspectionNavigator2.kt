/*
 * Builds intents for the inspection and process activities through each target's factory and
 * starts them from the host activity. The methods differ in three ways that must be kept when
 * editing. Some call closeScreen on the host before launching and others leave it open. The flags
 * differ: NEW_TASK for process and tutorial entries, NO_HISTORY for the process file, and none
 * elsewhere. Arguments are placed in factory-specific orders that do not always match the method's
 * own parameters.
 */
package app.navigation

import android.content.Intent
import app.model.ProcessData
import app.model.ProcessModel
import app.model.ProcessResultModel
import ru.bradavik.asko.ui.activities.InspectionDetailActivity
import ru.bradavik.asko.ui.activities.InspectionNotPossibleActivity
import ru.bradavik.asko.ui.activities.NewInspectionProcessActivity
import ru.bradavik.asko.ui.activities.ProcessActivity
import ru.bradavik.asko.ui.activities.ProcessFileActivity
import ru.bradavik.asko.ui.activities.ProcessTutorialActivity
import ru.bradavik.asko.ui.activities.SelectUnCompletedProcessActivity
import ui.base.BaseActivity

open class InspectionNavigator2(activity: BaseActivity) : BaseNavigator(activity) {

    fun openInspectionProcess(id: Long, markerData: Array<String>?, isOffline: Boolean, isNewInspection: Boolean, processModel: ProcessModel) {
        // Passes 0L as the old process id and no process result; openNewInspection supplies both.
        val calledIntent = NewInspectionProcessActivity.ProcessIntentFactory.createIntent(
            activity, id, markerData, isOffline, isNewInspection, 0L, processModel
        ).apply {
            // Assigning flags replaces any flags the factory set, leaving only NEW_TASK.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        activity.startActivity(calledIntent)
    }

    fun openInspectionDetail(inspectionId : Long, isFirstTry: Boolean) {
        // The host is closed first. isFirstTry is passed third and false fourth, the reverse of
        // AuthNavigator.openInspectionDetail.
        activity.closeScreen()
        activity.startActivity(
            InspectionDetailActivity.createIntent(activity, inspectionId, isFirstTry, false)
        )
    }

    fun openProcess(processId: Long, isOffline: Boolean, processType: String, isFirstTry: Boolean) {
        // Closes the host before opening the process screen, so the two are not both kept open by
        // this call.
        activity.closeScreen()
        activity.startActivity(
            ProcessActivity.createIntent(
                activity,
                processId,
                isOffline,
                processType,
                isFirstTry
            )
        )
    }

    fun openUncompletedProcess(inspectionId: Long, isFirstTry: Boolean, isOffline: Boolean, processType: String) {
        // Unlike openProcess and openInspectionDetail, this leaves the host screen open.
        val calledIntent = SelectUnCompletedProcessActivity.createIntent(
            activity, inspectionId, isFirstTry, isOffline, processType
        )

        activity.startActivity(calledIntent)
    }

    fun openProcessTutorial(calculationId: Long, isOffline: Boolean, processModel: ProcessModel, isFirstTry: Boolean) {
        // Same factory call as openProcessTutorialWithFlags but with null process data and false
        // for the calculation-process dialog. The host is closed first instead of NEW_TASK being
        // set.
        activity.closeScreen()
        activity.startActivity(
            ProcessTutorialActivity.createIntent(activity, calculationId, null, isOffline, null, isFirstTry, processModel, false, emptyList(), false)
        )
    }

    fun openProcessTutorialWithFlags(
        calculationId: Long,
        isOffline: Boolean,
        processData: ProcessData?,
        isFirstTry: Boolean,
        processModel: ProcessModel,
        showDialogOnCalculationProcess: Boolean
    ) {
        // The host is not closed here. NEW_TASK replaces any factory flags, and the caller decides
        // whether the calculation-process dialog is shown.
        val calledIntent = ProcessTutorialActivity.createIntent(activity, calculationId, null, isOffline, processData, isFirstTry, processModel, false, emptyList(), showDialogOnCalculationProcess).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        activity.startActivity(calledIntent)
    }

    fun openProcessFile(
        inspectionId: Long, isOffline: Boolean, processId: Long, processData: ProcessData?, processModel: ProcessModel,
        processProgressTaskId: Int, processResultModel: ProcessResultModel, isEditableMode: Boolean, isFirstTry: Boolean
    ) {
        val calledIntent = ProcessFileActivity.createProcessResultIntent(activity, inspectionId, isOffline, processId, processData, processModel, processProgressTaskId, processResultModel, isEditableMode, isFirstTry).apply {
            // NO_HISTORY keeps the process file screen out of the back stack once the user leaves
            // it. As an assignment, it also drops any flags the factory set.
            flags = Intent.FLAG_ACTIVITY_NO_HISTORY
        }

        activity.startActivity(calledIntent)
    }

    fun openInspectionNotPossible(id: Long, isOffline: Boolean, processResultModel: ProcessResultModel) {
        // Starts without closing the host or setting flags.
        activity.startActivity(
            InspectionNotPossibleActivity.createIntent(activity, id, isOffline, processResultModel)
        )
    }

    fun openProcessTutorialSwapped(calculationId: Long, isFirstTry: Boolean, isOffline: Boolean, processModel: ProcessModel, showDialogOnCalculationProcess: Boolean) {
        // Matches openProcessTutorialWithFlags with null process data. Only the order of its own
        // isFirstTry and isOffline parameters differs.
        val calledIntent = ProcessTutorialActivity.createIntent(activity, calculationId, null, isOffline, null,
                        isFirstTry, processModel, false, emptyList(), showDialogOnCalculationProcess).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
        activity.startActivity(calledIntent)
    }

    fun openNewInspection(i: Long, isNewInspection: Boolean, isOffline: Boolean, oldProcessId: Long, processModel: ProcessModel, processResult: ProcessResultModel?) {
        // Passes null marker data and forwards the previous process id and optional result. No
        // flags are set and the host stays open.
        val calledIntent = NewInspectionProcessActivity.ProcessIntentFactory.createIntent(
            activity, i, null, isNewInspection, isOffline, oldProcessId, processModel, processResult
        )

        activity.startActivity(calledIntent)
    }

}
