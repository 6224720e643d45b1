/*
 * Launches InspectionFixingActivity with the inspection id, marker data, process data and model,
 * required steps, location and mock-location flag, after calling closeScreen on the host.
 */
package app.navigation

import app.model.LatLon
import app.model.ProcessData
import app.model.ProcessModel
import ru.bradavik.asko.ui.activities.InspectionFixingActivity
import ui.base.BaseActivity

class InspectionFixingNavigator(activity: BaseActivity) : BaseNavigator(activity) {

    fun openInspectionFixing(
        inspectionId: Long,
        markerData: Array<String>?,
        isNewInspection: Boolean,
        isOffline: Boolean,
        processData: ProcessData?,
        processModel: ProcessModel,
        requiredSteps: List<String>,
        isStartedByUser: Boolean,
        location: LatLon?,
        mockLocation: Boolean
    ) {
        // The host's closeScreen runs before the new screen is started.
        activity.closeScreen()

        // The factory takes isStartedByUser before requiredSteps, the reverse of this method's
        // parameter order, so the two are swapped here. Keep that order if either signature
        // changes.
        val callingIntent =
            InspectionFixingActivity
                .createIntent(
                    activity,
                    inspectionId,
                    markerData,
                    isNewInspection,
                    isOffline,
                    processData,
                    processModel,
                    isStartedByUser,
                    requiredSteps,
                    location,
                    mockLocation
                )

        activity.startActivity(callingIntent)
    }
}
