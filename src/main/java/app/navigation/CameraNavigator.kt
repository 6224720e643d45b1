/*
 * Starts CameraDocumentActivity for a result with request code 0 and, from the camera screen,
 * finishes the host with RESULT_OK and no data intent.
 */
package app.navigation

import android.app.Activity
import ru.bradavik.asko.ui.activities.CameraDocumentActivity
import ui.base.BaseActivity

class CameraNavigator(activity: BaseActivity) : BaseNavigator(activity) {

    fun finishWithOk(){
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    fun openCamera(filePath: String) {
        activity.startActivityForResult(
            CameraDocumentActivity.createIntent(
                activity,
                filePath
            ), 0
        )
    }

}
