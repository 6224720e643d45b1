/*
 * Moves the inspection process between its detail, fixing, GPS, tutorial and process screens, and
 * also shows confirm and three-button dialogs and opens the system location settings. The screen
 * methods forward their arguments into each target activity's createIntent and start the result
 * from the held activity. Three of them assign FLAG_ACTIVITY_CLEAR_TOP, and that assignment
 * replaces any flags createIntent had set.
 */
package app.navigation

import android.content.Intent
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import app.model.ProcessData
import app.model.ProcessModel
import app.model.ProcessStartResponse
import app.model.LatLon
import ru.bradavik.asko.ui.activities.InspectionDetailActivity
import ru.bradavik.asko.ui.activities.InspectionFixingActivity
import ru.bradavik.asko.ui.activities.ProcessActivity
import ru.bradavik.asko.ui.activities.ProcessGPSActivity
import ru.bradavik.asko.ui.activities.ProcessTutorialActivity
import ui.base.BaseActivity

/**
 * Every method here that calls hideProgress does so before starting the next screen, so the
 * current screen is closed first. openProcessGps does not call it.
 */
class ProcessNavigator2(activity: BaseActivity) : BaseNavigator(activity) {

    /**
     * needUpdateInspection fills the same third slot that AgreementFormNavigator fills with
     * skipAnimation.
     */
    fun openInspectionDetail(inspectionId: Long, needUpdateInspection: Boolean) {
        hideProgress()

        // The final false fills the fromPush slot, so the detail does not load the
        // inspection again.
        val intent = InspectionDetailActivity.createIntent(activity, inspectionId, needUpdateInspection, false)

        activity.startActivity(intent)
    }

    fun openInspectionFixing(inspectionId: Long, fixerIds: Array<String>?, activitiesToFinish: Boolean, needUpdateInspection: Boolean, processData: ProcessData?, processModel: ProcessModel,
                             requiredSteps: List<String>, visibleValidationMessagesOnTap: Boolean, processedObjectLatLon: LatLon?, skipGPSCheckOnFixing: Boolean, processStartResponse: ProcessStartResponse?) {
        hideProgress()

        // createIntent takes visibleValidationMessagesOnTap before requiredSteps, the reverse of
        // this method's parameter order; because their types differ, swapping them would not
        // compile.
        val intent = InspectionFixingActivity.createIntent(activity, inspectionId, fixerIds, activitiesToFinish, needUpdateInspection, processData, processModel,visibleValidationMessagesOnTap,
                requiredSteps, processedObjectLatLon, skipGPSCheckOnFixing, processStartResponse)

        activity.startActivity(intent)
    }

    fun hideProgress() {
        activity.closeScreen()
    }

    fun openProcess(inspectionId: Long, activitiesToFinish: Boolean,
                    processType: String, openInspectionOnClose: Boolean) {
        hideProgress()

        val intent = ProcessActivity.createIntent(activity, inspectionId, activitiesToFinish, processType, openInspectionOnClose)
        // With CLEAR_TOP and no SINGLE_TOP, an existing ProcessActivity in the task is finished
        // together with everything above it, and a new instance receives this intent.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP

        activity.startActivity(intent)
    }

    /**
     * Builds and starts exactly the same intent as openProcess.
     */
    fun openProcessScreen(inspectionId: Long, activitiesToFinish: Boolean,
                          processType: String, openInspectionOnClose: Boolean) {
        hideProgress()

        val intent = ProcessActivity.createIntent(activity, inspectionId, activitiesToFinish, processType, openInspectionOnClose)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP

        activity.startActivity(intent)
    }

    /**
     * skipGpsCheckOnFixing has no default and comes after defaulted parameters, so a caller that
     * omits the defaults must pass it by name.
     */
    fun openProcessGps(inspectionId: Long, fixerIds: Array<String>?, activitiesToFinish: Boolean,
                       needUpdateInspection: Boolean, processData: ProcessData?, processModel: ProcessModel,
                       requiredSteps: List<String>, openedFromTutorial: Boolean = false, skipTutorialOnConfirm: Boolean = false, skipGpsCheckOnFixing: Boolean)
        = activity.startActivity(ProcessGPSActivity.createIntent(activity, inspectionId, fixerIds, activitiesToFinish, needUpdateInspection, processData, processModel,
            openedFromTutorial, requiredSteps, skipTutorialOnConfirm, skipGpsCheckOnFixing))

    fun openProcessTutorial(inspectionId: Long, activitiesToFinish: Boolean,
                                   processModel: ProcessModel, needUpdateInspection: Boolean, requestKgt: Boolean) {
        hideProgress()

        // requestKgt reaches the tutorial as the named isFirstTry argument.
        val intent = ProcessTutorialActivity.createIntent(activity, inspectionId, null, activitiesToFinish,
                null, needUpdateInspection, processModel, isFirstTry = requestKgt)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP

        activity.startActivity(intent)
    }

    fun showConfirmDialog(title: String, message: String, positiveButtonText: String, negativeButtonText: String,
                          enableCallback: () -> Unit): AlertDialog {

        // The dialog is non-cancelable, so back presses and outside taps don't dismiss it;
        // enableCallback runs only for the button labelled positiveButtonText, and the other
        // button just dismisses.
        return AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(negativeButtonText, null)
                .setNegativeButton(positiveButtonText) { _, _ -> enableCallback() }
                .setCancelable(false)
                .show()
    }

    fun showThreeButtonDialog(title: String, message: String, positiveButtonText: String, positiveButtonCallback: () -> Unit,
                              negativeButtonText: String, negativeButtonCallback: () -> Unit,
                              neutralButtonText: String, neutralButtonCallback: () -> Unit): AlertDialog {

        // Each label is paired with its own callback, and the dialog is non-cancelable, so the
        // user must press one of the three buttons to close it.
        return AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveButtonText) { _, _ -> positiveButtonCallback() }
                .setNegativeButton(negativeButtonText) { _, _ -> negativeButtonCallback() }
                .setNeutralButton(neutralButtonText) { _, _ -> neutralButtonCallback() }
                .setCancelable(false)
                .show()
    }

    fun openLocationSettings() {
        // This uses startActivity rather than a request for a result, so no callback reports what
        // the user changed there.
        activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }
}
