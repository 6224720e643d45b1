/*
 * Opens the screens a process step needs. The instruction form, instruction result, camera hint,
 * steps choice and app scan are started for a result under the caller's request id; the file,
 * tutorial, gallery and detail screens are started without one. It also shows the next inspection
 * sheet, closes the capture screen and picks a gallery image. pickFromGallery chains the library's
 * image request with a conversion of the chosen uri into the target file, so its Observable emits
 * the file rather than the uri. Results come back to the host activity's onActivityResult with the
 * id given here, and the caller tells them apart by that id.
 */
package app.navigation

import android.content.Intent
import he.CameraHintParam
import app.items.Input
import app.model.CameraHintType
import app.model.CaptureResultModel
import app.model.FormFieldModel
import app.model.InstructionCommentModel
import app.model.ProcessData
import app.model.ProcessModel
import ru.bradavik.asko.ui.activities.InspectionDetailActivity
import ru.bradavik.asko.ui.activities.InstructionFormActivity
import ru.bradavik.asko.ui.activities.InstructionResultActivity
import ru.bradavik.asko.ui.activities.ProcessFileActivity
import ru.bradavik.asko.ui.activities.ProcessTutorialActivity
import ru.bradavik.asko.ui.activities.camerahint.CameraHintActivity
import ru.bradavik.asko.ui.activities.inspectionfixing.InspectionFixingAppScanActivity
import ru.bradavik.asko.ui.activities.inspectionfixing.InspectionFixingGalleryActivity
import ru.bradavik.asko.ui.activities.stepschoice.StepsChoiceActivity
import ui.base.BaseActivity
import ui.fragment.SelectNextInspectionSheet

class ProcessNavigator(activity: BaseActivity) : BaseNavigator(activity) {

    fun openInstructionForm(
        requestId: Int,
        inspectionId: Long,
        enterInspection: Boolean,
        processHash: String,
        instructionHash: String,
        list: List<FormFieldModel>,
        fromInsideView: Boolean,
        forEdit: Boolean,
    ) {
        // Started for a result, so the form's outcome returns to the host under requestId.
        activity.startActivityForResult(InstructionFormActivity.createIntent(
            activity,
            inspectionId,
            enterInspection,
            processHash,
            instructionHash,
            list,
            fromInsideView,
            forEdit,
        ), requestId)
    }

    fun openInstructionResult(
        instructionCommentModels: List<InstructionCommentModel>,
        comment: CaptureResultModel?,
        requestId: Int,
        inspectionId: Long,
        enterInspection: Boolean,
        resource: Long,
        fromInsideView: Boolean,
        processHash: String,
        instructionHash: String,
        instructionIndex: Int,
        list: List<FormFieldModel>,
        fromCapture: Boolean,
        instructionModelResultType: CameraHintType,
    ) {
        // enterInspection is not put into the intent; it only decides the flag below. resource
        // goes in before inspectionId.
        val intent = InstructionResultActivity.createIntent(
            activity,
            instructionCommentModels,
            comment,
            resource,
            inspectionId,
            fromInsideView,
            processHash,
            instructionHash,
            instructionIndex,
            list,
            fromCapture,
            instructionModelResultType,
        )
        if (enterInspection) {
            // NO_HISTORY keeps the result screen off the back stack once the user leaves it, so it
            // is not returned to later.
            intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
        }
        // Started for a result whether or not the flag is set; the outcome returns under
        // requestId.
        activity.startActivityForResult(intent, requestId)
    }

    fun openInspectionFixingGallery(
        images: List<String>,
        imageIndex: Int,
    ) {
        activity.startActivity(InspectionFixingGalleryActivity.createIntent(activity, images, imageIndex))
    }

    fun openAppScan(requestId: Int) {
        // The scan's outcome comes back under requestId.
        activity.startActivityForResult(InspectionFixingAppScanActivity.createIntent(activity), requestId)
    }

    fun showProcessDialog(inspectionId: Long) {
        // Shown as a sheet through the activity's supportFragmentManager under the tag "tag".
        SelectNextInspectionSheet.newInstance(inspectionId).show(activity.supportFragmentManager, "tag")
    }

    fun openProcessFile(
        inspectionMobileId: Long,
        processHash: String,
        visit: Boolean,
        fromInsideView: Boolean,
        processData: ProcessData?,
        processModel: ProcessModel,
        firstVisit: Boolean,
        forEdit: Boolean,
        previousFileRequest: Boolean,
        addedGroups: Array<String>?,
    ) {
        // Started without waiting for a result; addedGroups may be null.
        activity.startActivity(ProcessFileActivity.createProcessIntent(
            activity, inspectionMobileId, processHash, visit, fromInsideView, processData,
            processModel, firstVisit, forEdit, previousFileRequest, addedGroups))
    }

    fun openProcessTutorialSteps(
        id: Long,
        steps: Array<String>,
        fromInsideView: Boolean,
        processData: ProcessData?,
        firstVisit: Boolean,
        processModel: ProcessModel,
        mandatoryGroup: Boolean,
        nonMandatoryGroup: Boolean,
    ) {
        // nonMandatoryGroup is passed as isFirstTry; mandatoryGroup goes in
        // positionally before it.
        activity.startActivity(ProcessTutorialActivity.createIntent(
            activity,
            id,
            steps,
            fromInsideView,
            processData,
            firstVisit,
            processModel,
            mandatoryGroup,
            isFirstTry = nonMandatoryGroup,

        ))
    }

    fun openInspectionDetailReadOnly(inspectionId: Long, visit: Boolean) {
        // The fourth argument is false here, as in InspectionFlowNavigator2.openInspectionDetail.
        activity.startActivity(InspectionDetailActivity.createIntent(
            activity, inspectionId, visit, false))
    }

    fun openStepsChoice(input: Input, requestId: Int) {
        // Like openCameraHint below, this is started for a result that returns under requestId.
        activity.startActivityForResult(StepsChoiceActivity.createIntent(activity, input), requestId)
    }

    fun openCameraHint(param: CameraHintParam, requestId: Int) {
        // param is passed whole to CameraHintActivity; the result returns under requestId.
        activity.startActivityForResult(CameraHintActivity.createIntent(activity, param), requestId)
    }

    /** Closes the capture screen (past its finish(), which hands closing to the presenter). */
    fun closeScreen() {
        activity.closeScreen()
    }

    /** A picture the user picks from the device's gallery, copied to target. */
    fun pickFromGallery(target: java.io.File): rx.Observable<java.io.File> =
        com.mlsdev.rximagepicker.RxImagePicker.with(activity).requestImage(com.mlsdev.rximagepicker.Sources.GALLERY)
            .flatMap { uri -> com.mlsdev.rximagepicker.RxImageConverters.uriToFile(activity, uri, target) }
}
