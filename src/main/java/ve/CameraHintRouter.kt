package ve

import android.app.Activity
import android.content.Intent
import com.google.gson.Gson
import he.CameraHintParam
import he.CameraHintResult

/**
 * Carries the step hint screen's input and its answer: the CameraHintParam travels in the
 * starting intent and the CameraHintResult comes back as the screen's result (RESULT_OK), both
 * as JSON.
 */
object CameraHintRouter {
    private const val EXTRA_PARAM = "extra_camera_hint_param"
    private const val EXTRA_RESULT = "extra_camera_hint_result"

    fun putParam(intent: Intent, param: CameraHintParam): Intent =
        intent.putExtra(EXTRA_PARAM, Gson().toJson(param))

    fun getParam(activity: Activity): CameraHintParam =
        Gson().fromJson(activity.intent.getStringExtra(EXTRA_PARAM), CameraHintParam::class.java)

    /** Sets the hint screen's result; the caller finishes the screen. */
    fun navigate(activity: Activity, result: CameraHintResult) {
        activity.setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_RESULT, Gson().toJson(result)))
    }

    /** The answer in a result intent, null when the screen was left without one. */
    fun getResult(data: Intent?): CameraHintResult? =
        data?.getStringExtra(EXTRA_RESULT)?.let { Gson().fromJson(it, CameraHintResult::class.java) }
}
