/*
 * Moves through the inspection process screens: the process list, tutorial steps, GPS step, fixing
 * step, instruction form, inspection detail and media viewers. Each method builds the target
 * activity's intent with that activity's createIntent and starts it from the host activity. The
 * methods differ mainly in their launch flags: NEW_TASK with CLEAR_TASK starts the flow on an
 * empty task, CLEAR_TOP goes back to a screen already on the stack, and no flag pushes a new
 * screen. No method here waits for a result.
 */
package app.navigation

import android.content.Intent
import app.model.FormFieldModel
import app.model.LatLon
import app.model.MediaFileModel
import app.model.ProcessData
import app.model.ProcessModel
import ru.bradavik.asko.ui.activities.GalleryActivity
import ru.bradavik.asko.ui.activities.InspectionDetailActivity
import ru.bradavik.asko.ui.activities.InspectionFixingActivity
import ru.bradavik.asko.ui.activities.InstructionFormActivity
import ru.bradavik.asko.ui.activities.PanoramaViewerActivity
import ru.bradavik.asko.ui.activities.ProcessActivity
import ru.bradavik.asko.ui.activities.ProcessGPSActivity
import ru.bradavik.asko.ui.activities.ProcessTutorialActivity
import ui.base.BaseActivity

class InspectionFlowNavigator2(activity: BaseActivity) : BaseNavigator(activity) {

    fun closeScreen() {
        activity.finish()
    }

    fun openProcessNewTask(inspectionId: Long, enterInspection: Boolean, processType: String, firstTry: Boolean) {
        val intent = ProcessActivity.createIntent(
            activity,
            inspectionId, enterInspection, processType, firstTry
        )
        // NEW_TASK with CLEAR_TASK drops every screen in the task, so ProcessActivity becomes the
        // only one and back leaves the flow.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity.startActivity(intent)
    }

    fun openProcessTutorialSteps(
        inspectionId: Long,
        steps: Array<String>,
        enterInspection: Boolean,
        processData: ProcessData?,
        firstVisit: Boolean,
        processModel: ProcessModel,
        useGroup: Boolean,
        requiredSteps: List<String>,
        completeNonEditableProcess: Boolean,
    ) {
        activity.startActivity(ProcessTutorialActivity.createIntent(
            activity,
            inspectionId,
            steps,
            enterInspection,
            processData,
            firstVisit,
            processModel,
            useGroup,
            requiredSteps,
            completeNonEditableProcess,
        ))
    }

    fun openProcessTop(
        inspectionId: Long,
        enterInspection: Boolean,
        processType: String,
        firstTry: Boolean,
        useProgress: Boolean,
        useGroup: Boolean,
    ) {
        val intent = ProcessActivity.createIntent(
            activity, inspectionId, enterInspection, processType, firstTry, useProgress, useGroup
        )
        // CLEAR_TOP closes the screens stacked above an existing ProcessActivity and returns the
        // user to it; useProgress and useGroup are passed on as well, unlike in
        // openProcessNewTask.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        activity.startActivity(intent)
    }

    fun openProcessTopFlag(
        inspectionId: Long,
        enterInspection: Boolean,
        processType: String,
        firstTry: Boolean,
        useProgress: Boolean,
        useGroup: Boolean,
    ) {
        val intent = ProcessActivity.createIntent(
            activity, inspectionId, enterInspection, processType, firstTry, useProgress, useGroup
        )
        // Builds the same intent with the same CLEAR_TOP flag as openProcessTop.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        activity.startActivity(intent)
    }

    fun openProcessGps(
        inspectionId: Long,
        steps: Array<String>,
        enterInspection: Boolean,
        processData: ProcessData?,
        firstVisit: Boolean,
        processModel: ProcessModel,
        forceComplete: Boolean = false,
        requiredSteps: List<String> = listOf(),
        onlyForStart: Boolean = false,
        noInternet: Boolean,
    ) {
        // createIntent receives firstVisit before enterInspection, the reverse of this method's
        // parameter order; forceComplete, requiredSteps and onlyForStart keep their defaults
        // unless the caller gives them.
        activity.startActivity(ProcessGPSActivity.createIntent(
            activity,
            inspectionId,
            steps,
            firstVisit,
            enterInspection,
            processData,
            processModel,
            forceComplete,
            requiredSteps,
            onlyForStart,
            noInternet,
        ))
    }

    fun openProcessTutorialClearTop(
        inspectionId: Long,
        enterInspection: Boolean,
        processModel: ProcessModel,
        firstVisit: Boolean,
        writeJournal: Boolean,
    ) {
        // Steps and process data are passed as null, and writeJournal is passed as isFirstTry.
        val intent = ProcessTutorialActivity.createIntent(
            activity,
            inspectionId,
            null,
            enterInspection,
            null,
            firstVisit,
            processModel,
            isFirstTry = writeJournal,
        )
        // CLEAR_TOP returns to a tutorial screen already on the stack and closes the screens above
        // it.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        activity.startActivity(intent)
    }

    fun openInspectionDetail(inspectionId: Long, completeNonEditableProcess: Boolean) {
        // The host's closeScreen runs first; the detail intent is still built from the same
        // activity and started by it.
        activity.closeScreen()
        // The fourth argument is false here, where MainNavigator2.openInspectionDetailFromMain
        // passes true.
        val intent = InspectionDetailActivity.createIntent(
            activity,
            inspectionId,
            completeNonEditableProcess,
            false,
        )
        activity.startActivity(intent)
    }

    fun openInstructionForm(
        inspectionId: Long,
        completeNonEditableProcess: Boolean,
        processHash: String,
        instructionHash: String,
        list: List<FormFieldModel>,
        firstVisit: Boolean,
        useProgress: Boolean,
    ) {
        // Started without waiting for a result, unlike ProcessNavigator.openInstructionForm, which
        // uses a request id.
        activity.startActivity(InstructionFormActivity.createIntent(
            activity,
            inspectionId,
            completeNonEditableProcess,
            processHash,
            instructionHash,
            list,
            firstVisit,
            useProgress
        ))
    }

    fun openInspectionFixing(
        inspectionId: Long,
        steps: Array<String>,
        enterInspection: Boolean,
        processData: ProcessData?,
        firstVisit: Boolean,
        processModel: ProcessModel,
        completeNonEditableProcess: Boolean,
        requiredSteps: List<String>,
        currentLocation: LatLon?,
        noInternet: Boolean,
    ) {
        // As in openProcessGps, firstVisit goes to createIntent before enterInspection;
        // currentLocation may be null.
        activity.startActivity(InspectionFixingActivity.createIntent(
            activity,
            inspectionId,
            steps,
            firstVisit,
            enterInspection,
            processData,
            processModel,
            completeNonEditableProcess,
            requiredSteps,
            currentLocation,
            noInternet,
        ))
    }

    fun openGallery(position: Int, mediaFileModels: List<MediaFileModel>) {
        // position is handed to createIntent after the list, the reverse of this method's
        // parameter order.
        activity.startActivity(GalleryActivity.createIntent(activity, mediaFileModels, position))
    }

    fun openPanorama(selectedFileModel: MediaFileModel) {
        activity.startActivity(PanoramaViewerActivity.createIntent(activity, selectedFileModel))
    }
}
