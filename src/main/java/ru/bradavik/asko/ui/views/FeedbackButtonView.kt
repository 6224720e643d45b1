package ru.bradavik.asko.ui.views

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import app.filter.ScreenshotSaver
import model.CaptureResultModel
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
        context.startActivity(FeedbackActivity.starter.createIntent(context, result))
    }

    private fun printError(error: Throwable) {
        error.printStackTrace()
    }


}
