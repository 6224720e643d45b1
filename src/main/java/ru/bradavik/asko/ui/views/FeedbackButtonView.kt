package ru.bradavik.asko.ui.views

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import app.filter.ScreenshotSaver
import app.model.CaptureResultModel
import butterknife.ButterKnife
import butterknife.OnClick
import ru.calcul.resoleasing.R
import ru.bradavik.asko.ui.activities.FeedbackActivity

class FeedbackButtonView(
    private val context: Context,
    private val screenshotTaker: ScreenshotSaver,
) {
    /**
     * With a null root the attach flag has no effect, and the view is returned unattached.
     */
    private val view: View =
        LayoutInflater.from(context).inflate(R.layout.feedback_button_view, null, true)

    private var window: Window? = null

    init {
        ButterKnife.bind(this, view)
    }

    /**
     * Shows the button in the bottom start corner of parent (the list screen's root, so it goes
     * with that screen) and takes the activity's window for the capture.
     */
    fun attach(activity: Activity, parent: ViewGroup) {
        window = activity.window
        (view.parent as? ViewGroup)?.removeView(view)
        parent.addView(view,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.START))
    }

    @OnClick
    fun onFeedbackFabClick() {
        // Clicks are ignored until a window is set, because the capture needs a window.
        window?.let { window ->
            screenshotTaker.captureScreen(window)
                .subscribe(::handleFeedbackResult, ::printError)
        }
    }

    private fun handleFeedbackResult(result: CaptureResultModel) {
        Log.d("result", result.toString())
        // The capture result goes to the feedback screen.
        // It is started from the window's activity; the application context needs a new task.
        (window?.context ?: context).startActivity(FeedbackActivity.createIntent(context, result))
    }

    private fun printError(error: Throwable) {
        error.printStackTrace()
    }


}
