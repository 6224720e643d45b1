/*
 * Declares the contract for a capture service that callers configure, start, pause, resume, stop,
 * release and cancel. Its results come back as CaptureResultModel, through the completion listener
 * or loadAttachment. Configuration goes in through applyConfig, setState, the individual setters
 * and setConfiguration, and getItems streams lists of CameraLeansModel. createAttachment is the
 * only method with a body, so every implementation turns a file path into a result model the same
 * way.
 */
package app.inspection2

import android.util.Size
import androidx.camera.core.FocusMeteringAction
import app.filter.SchedulerProvider
import app.model.CameraLeansModel
import app.model.CaptureResultModel
import app.model.Orientation
import app.model.VideoQuality
import app.util.DateFormatter
import rx.Observable
import java.io.File

interface FeedbackService {
    fun getConfig(): CameraLeansModel?

    fun start()
    fun applyConfig(config: CameraLeansModel)

    fun getState(): CameraPresenter.CaptureSettings
    fun setState(imageConfig: CameraPresenter.CaptureSettings)
    fun setUserText(userText: String)

    fun isActive(): Boolean

    fun stop()

    /**
     * Size and hash are read from disk only when the file exists. A missing file yields size 0, an
     * empty hash, an empty path and screenshot false, whatever screenshot value was passed in.
     */
    fun createAttachment(filePath: String, screenshot: Boolean): CaptureResultModel {
        val file = File(filePath)
        return if (file.exists()) {
            CaptureResultModel(
                file.length(),
                DateFormatter.fileHash(file),
                filePath,
                screenshot
            )
        } else {
            CaptureResultModel(0, "", "", false)
        }
    }

    fun release()
    fun flush()

    fun reset()
    fun cancel()

    fun setFeedbackModel(feedbackModel: VideoQuality)

    fun setDraft(draft: Orientation)

    fun setVideoQuality(quality: Int)

    fun setConfiguration(schedulerProvider: SchedulerProvider)

    fun isRecording(): Boolean
    fun pause()
    fun resume()

    fun getItems(): Observable<List<CameraLeansModel>>

    fun hide()
    fun setCompletionListener(listener: (CaptureResultModel) -> Unit)

    fun whenAllowed(action: () -> Unit)
    fun processFrame(frame: FocusMeteringAction, allowed: (() -> Unit)?): Boolean

    companion object {
        /**
         * One shared size for callers, 1080 wide by 1920 high, since android.util.Size takes the
         * width first.
         */
        val size = Size(1080, 1920)
    }

    fun loadAttachment(filePath: String, previewSize: Int): Observable<CaptureResultModel>
}
