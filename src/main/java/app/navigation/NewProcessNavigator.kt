/*
 * Starts the screens around a new process: the inspection detail, a new process run and its
 * tutorial. The process and tutorial screens replace all launch flags from their factories with
 * NEW_TASK. The detail screen starts with its factory's intent unchanged.
 */
package app.navigation

import android.content.Intent
import app.model.ProcessModel
import ru.bradavik.asko.ui.activities.InspectionDetailActivity
import ru.bradavik.asko.ui.activities.NewInspectionProcessActivity
import ru.bradavik.asko.ui.activities.ProcessTutorialActivity
import ui.base.BaseActivity

class NewProcessNavigator(activity: BaseActivity) : BaseNavigator(activity) {

    fun openInspectionDetail(inspectionId: Long, offline: Boolean) {
        // Passes false as the fourth argument, while NewInspectionNavigator uses the
        // three-argument form.
        val intent = InspectionDetailActivity.createIntent(activity, inspectionId, offline, false)
        activity.startActivity(intent)
    }

    fun startNewProcess(
        inspectionId: Long,
        missedTutorial: Array<String>?,
        offline: Boolean,
        fromPickATrack: Boolean,
        processModel: ProcessModel
    ) {
        val intent = NewInspectionProcessActivity.createIntent(
            activity,
            inspectionId,
            missedTutorial,
            offline,
            fromPickATrack,
            0L,
            processModel
        )
        // Assignment drops any flags createIntent set and keeps NEW_TASK alone.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
    }

    fun startProcessTutorial(
        inspectionId: Long,
        offline: Boolean,
        isSelectProcessType: Boolean,
        processModel: ProcessModel,
        isRetake: Boolean
    ) {
        val intent = ProcessTutorialActivity.createIntent(
            activity,
            inspectionId,
            null,
            isSelectProcessType,
            null,
            offline,
            processModel,
            isFirstTry = isRetake
        )
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
    }
}
