/*
 * Serves media capture and viewing screens. It ends the host with RESULT_CANCELED, or with a
 * CaptureResultModel serialized by Gson under the "data" extra. It also opens the instruction
 * form, gallery and panorama viewer as new activities without closing the host.
 */
package app.navigation

import android.app.Activity
import app.model.CaptureResultModel
import app.model.FormFieldModel
import app.model.MediaFileModel
import com.google.gson.Gson
import android.content.Intent
import ru.bradavik.asko.ui.activities.GalleryActivity
import ru.bradavik.asko.ui.activities.InstructionFormActivity
import ru.bradavik.asko.ui.activities.PanoramaViewerActivity
import ui.base.BaseActivity

open class MediaNavigator(activity: BaseActivity) : BaseNavigator(activity) {

    fun cancel() {
        // No data intent is sent, so the caller receives null data with the cancel code.
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }

    fun returnCaptureResult(captureResultModel: CaptureResultModel) {
        val intent = Intent()
        // The result travels as a JSON string, so any receiver must read the "data" extra and
        // parse it as CaptureResultModel.
        intent.putExtra("data", Gson().toJson(captureResultModel))
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }


    fun openInstructionForm(
        processId: Long,
        isInited: Boolean,
        processHash: String,
        instructionHash: String,
        list: List<FormFieldModel>,
        requirementAgreement: Boolean
    ) {
        // The form's field list and both hashes are passed through unchanged to the factory.
        val calledIntent =
            InstructionFormActivity.factory.createIntent(
                activity,
                processId,
                isInited,
                processHash,
                instructionHash,
                list,
                requirementAgreement
            )

        activity.startActivity(calledIntent)

    }

    fun openGallery(model: List<MediaFileModel>) {

        // Always passes 0 as the third factory argument, whatever the list holds.
        val calledIntent = GalleryActivity.INTENT_FACTORY.createIntent(activity, model, 0)

        activity.startActivity(calledIntent)

    }

    fun openPanorama(mediaFileModel: MediaFileModel) {

        val intent = PanoramaViewerActivity.createIntent(activity, mediaFileModel)

        activity.startActivity(intent)


    }



}
