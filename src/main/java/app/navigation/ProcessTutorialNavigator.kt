/*
 * Starts the process tutorial with a step list and the required steps. No launch flags are set, so
 * the tutorial sits on the normal back stack.
 */
package app.navigation

import app.model.ProcessData
import app.model.ProcessModel
import ru.bradavik.asko.ui.activities.ProcessTutorialActivity
import ui.base.BaseActivity

class ProcessTutorialNavigator(activity: BaseActivity) : BaseNavigator(activity) {

    fun startProcessTutorial(
        inspectionId: Long,
        array: Array<String>,
        offline: Boolean,
        inspectionType: ProcessData?,
        processModel: ProcessModel,
        isFirstTry: Boolean,
        requiredSteps: List<String>
    ) {
        // The sixth and tenth factory arguments are fixed to false on every call.
        activity.startActivity(
            ProcessTutorialActivity.createIntent(
                activity,
                inspectionId,
                array,
                offline,
                inspectionType,
                false,
                processModel,
                isFirstTry,
                requiredSteps,
                false
            )
        )
    }
}
