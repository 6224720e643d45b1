package app.presenter

import app.names.*
import android.widget.ImageView
import app.navigation.MediaNavigator
import app.scan.ui.InstructionResultView
import app.model.CameraHintType
import app.model.CaptureResultModel
import app.model.FormFieldModel
import app.model.InstructionCommentModel
import app.model.MediaFileModel
import app.network.PhotoLoader
import rx.Subscription
import app.util.DateFormatter
import app.filter.SchedulerProvider
import java.io.File
import app.inspection2.GalleryFileStorage

/**
 * Presenter for sending result for instruction
 */
class InstructionResultPresenter(private val presenterConfiguration: SchedulerProvider, private val imageLoader: PhotoLoader, private val filePathInteractor: GalleryFileStorage) : BasePresenter<InstructionResultView, MediaNavigator>() {

    /**
     * Rx subscription unsubscribed on destroy
     */
    private var subscription: Subscription? = null

    /**
     * List of comments
     */
    lateinit var instructionCommentModels: List<InstructionCommentModel>

    /**
     * Captured photo or video model
     */
    lateinit var captureResultModel: CaptureResultModel

    /**
     * Image view for photo in gallery
     */
    lateinit var imageView: ImageView

    /**
     * Background image view for photo in gallery
     */
    lateinit var backgroundImageView: ImageView

    /**
     * Result id if result already exists for instruction
     */
    var resultId: Long = 0

    /**
     * Is result allowed to edit
     */
    var isEditable = false

    /**
     * Parsed camera hint type
     */
    lateinit var instructionModelResultType: CameraHintType

    /**
     * Instruction position in list
     */
    var position = -1L

    /**
     * Media type of captured file
     */
    private var instructionType = ""

    /**
     * Is instruction finished
     */
    var isFinished = true

    /**
     * Selected instruction file path
     */
    var filePath = ""

    /**
     * Existed result description
     */
    var description: String? = ""

    /**
     * Existed result details
     */
    var instructionDetails: List<FormFieldModel> = emptyList()

    /**
     * Show preview and comments
     */
    override fun onStart() {
        super.onStart()
        showInstruction(captureResultModel.path, imageView, backgroundImageView)
        if (captureResultModel.isPanorama) {
            view.showPanoramaControls()
        } else {
            view.hidePanoramaControls()
        }
        if (instructionDetails.isNotEmpty()) {
            view.showDetails()
        } else {
            view.hideDetails()
        }
        view.showComments(instructionCommentModels)
    }

    /**
     * Cancel loading on destroy
     */
    override fun onDestroy() {
        // The tag must match the one passed to loadFile in showInstruction, or photo loads are not
        // cancelled.
        imageLoader.cancelTag("InstructionResultActivity")
        super.onDestroy()
        subscription?.unsubscribe()
    }

    /**
     * Show photo or video preview depending on file extension.
     * PDF file will be rendered to image
     */
    private fun showInstruction(path: String, target: ImageView, background: ImageView) {
        // The type comes only from the case-sensitive extension. For example, "a.mp4" is video,
        // "a.pdf" is file, and "a.MP4" or "a.jpg" fall to photo. Video controls are shown while
        // choosing the type.
        instructionType = if (path.endsWith(".mp4")) {
            view.showVideoControls()
            MediaFileModel.factory.videoType
        } else if (path.endsWith(".pdf")) {
            MediaFileModel.factory.fileType
        } else {
            MediaFileModel.factory.photoType
        }
        if (instructionType == MediaFileModel.factory.fileType) {
            // The PDF page load returns a subscription, which is registered so it ends with the
            // presenter.
            addSubscription(imageLoader.loadPdfPage(path, target, presenterConfiguration, secondaryView = background))

        } else if (instructionType == MediaFileModel.factory.photoType) {
            imageLoader.loadFile(path, target, "InstructionResultActivity", background, imageLoader.getScreenWidth())
        } else if (instructionType == MediaFileModel.factory.videoType) {
            imageLoader.loadVideoFrame(path, target, background)
        }
        view.showResultType(instructionModelResultType)
    }

    /**
     * Change model hash and path
     */
    private fun buildCaptureModel(newFilePath: String): CaptureResultModel {
        val model = captureResultModel
        // The hash is recomputed from the file at the new path. copy keeps every other field of
        // captureResultModel.
        val md5 = DateFormatter.calculateHash(File(newFilePath))
        return model.copy(path = newFilePath, hash = md5)
    }

    /**
     * Open panorama screen for panorama, otherwise open gallery screen
     */
    fun onSaveClick() {
        if (captureResultModel.isPanorama) {
            // Panoramas are always passed with cylinder180Type; the second argument is empty in
            // both branches.
            val instructionModel = MediaFileModel(instructionType, "", captureResultModel.path, captureResultModel.hash, MediaFileModel.factory.cylinder180Type)
            router.openPanorama(instructionModel)
        } else {
            val instructionModel = MediaFileModel(instructionType, "", captureResultModel.path, captureResultModel.hash, null)
            val models = listOf(instructionModel)
            router.openGallery(models)
        }
    }

    /**
     * Open form to send result to server
     */
    fun sendResult() {
        // A null description is sent as an empty string.
        router.openInstructionForm(resultId, isFinished, filePath, description ?: "", instructionDetails, isEditable)
    }

    /**
     * Return capture result.
     * For scans the file is moved to a new path and its hash recalculated first
     */
    fun onPublishClick() {
        // Only scans are moved to a new jpg path. The move and the hashing in map run on the
        // subscribe thread; other results are returned unchanged.
        if (captureResultModel.isScan) {
            val subscription = filePathInteractor.moveFile(captureResultModel.path, filePathInteractor.newJpgPath())
                    .map { buildCaptureModel(it) }
                    .subscribeOn(presenterConfiguration.subscribeThread)
                    .observeOn(presenterConfiguration.observeThread)
                    .subscribe({ onTranscodeDone(it) }, { onTranscodeError(it) })
            addSubscription(subscription)

        } else {
            router.returnCaptureResult(captureResultModel)
        }
    }

    /**
     * Delete temp photo/video file and cancel result
     */
    fun deleteTempFile() {
        try {
            // File.delete returns false rather than throwing on a missing file. router.cancel runs
            // whether or not deletion succeeds.
            File(captureResultModel.path).delete()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        router.cancel()
    }

    /**
     * Return model with new path and hash
     */
    private fun onTranscodeDone(model: CaptureResultModel) {
        router.returnCaptureResult(model)
    }

    /**
     * This method will be called when error occurs
     */
    private fun onTranscodeError(e: Throwable) {
        // On failure nothing is returned and the screen stays open.
        e.printStackTrace()
    }

}
