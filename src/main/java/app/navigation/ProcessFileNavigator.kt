/*
 * Opens the process result file screen and the process tutorial from a picker navigator built
 * without a fragment. Both calls forward their arguments to the target's factory and start it with
 * no extra launch flags. Each new screen therefore stays on the back stack above the current one.
 */
package app.navigation

import app.model.ProcessData
import app.model.ProcessModel
import app.model.ProcessResultModel
import app.model.ProcessStartResponse
import ru.bradavik.asko.ui.activities.ProcessFileActivity
import ru.bradavik.asko.ui.activities.ProcessTutorialActivity
import ui.base.BaseActivity

class ProcessFileNavigator(activity: BaseActivity) : PickerNavigator(
    activity
) {

    fun openProcessFile(
        inspectionId: Long,
        offline: Boolean,
        processId: Long,
        missedTutorial: ProcessData?,
        processModel: ProcessModel,
        displayMode: Int,
        processResultModel: ProcessResultModel,
        isNewInspection: Boolean,
        isRetake: Boolean
    ) {
        // Unlike AppNavigator.openProcessFile, no NO_HISTORY flag is set, so this file screen
        // stays in history.
        activity.startActivity(
            ProcessFileActivity.createProcessResultIntent(
                activity,
                inspectionId,
                offline,
                processId,
                missedTutorial,
                processModel,
                displayMode,
                processResultModel,
                isNewInspection,
                isRetake
            )
        )
    }

    fun openProcessTutorial(
        inspectionId: Long,
        tutorial: Array<String>?,
        offline: Boolean,
        addNew: Boolean,
        processDataModel: ProcessData,
        processModel: ProcessModel,
        initialCoordinates: ProcessStartResponse? = null
    ) {
        // initialCoordinates defaults to null and goes in as processStartResponse. isFirstTry is
        // always false from here.
        activity.startActivity(
            ProcessTutorialActivity.createIntent(
                activity,
                inspectionId,
                tutorial,
                addNew,
                processDataModel,
                offline,
                processModel,
                isFirstTry = false,
                processStartResponse = initialCoordinates
            )
        )
    }
}
