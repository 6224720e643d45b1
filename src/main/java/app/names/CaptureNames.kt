// Capture, viewer and document scanner screens' members under the names the first commit calls them
// by; each one hands on to the declared member.
package app.names

import app.domain.error.ServerErrorException
import app.gallery.AddPhotoOption
import app.gallery.NextStepState
import app.gallery.SelectionMenuItem
import app.gallery.VideoRatio
import app.model.CameraLeansModel
import app.model.CaptureResultModel
import app.scanner.ScannerResults

val CaptureResultModel.path: String get() = getPath()
val CaptureResultModel.hash: String get() = getHash()
val CaptureResultModel.isPanorama: Boolean get() = isPanorama()
val CaptureResultModel.isScan: Boolean get() = isScan()
val ServerErrorException.text: String? get() = getText()
/**
 * Returns the scanner result's croppedImageFile as it is.
 */
fun ScannerResults.a() = croppedImageFile
fun CameraLeansModel.getScale(): String = scale
fun CameraLeansModel.isActive(): Boolean = isActive
fun AddPhotoOption.getIcon(): Int = icon
fun NextStepState.getIcon(): Int = icon
fun SelectionMenuItem.getIcon(): Int = icon
fun VideoRatio.getLandScapeRatio(): String = landScapeRatio
fun VideoRatio.getPortraitRatio(): String = portraitRatio

/**
 * The file is handed to fileHash, which does all the reading and hashing.
 */
fun app.util.DateFormatter.calculateHash(file: java.io.File): String = fileHash(file)
fun app.network.PhotoLoader.getScreenWidth(): Int = screenWidth

/**
 * The spread operator passes params on as build's own vararg in the given order, so each Pair
 * keeps its key and value.
 */
fun <T> app.util.IntentBuilder.buildIntent(context: android.content.Context, cls: Class<T>, vararg params: Pair<String, Any?>) = build(context, cls, *params)

// The file browser screen's back arrow.
fun ui.base.BaseActivity.setupBindings() = enableBackButton()

// Step hint screen.
val app.session.SessionManager.isTutorialShown: Boolean get() = isTutorialShown()
var app.session.SessionManager.biometricSet: Boolean get() = isTutorialShown(); set(value) = setBiometricSet(value)
fun app.inspection2.LocalizedStrings.getString(stringResId: Int): String = getString2(stringResId)
/** rc.DimensionUtils: dp to whole pixels. */
object CameraHintDimensions {
    // toInt drops the fraction instead of rounding toward the nearest value: if DimensionUtils
    // gives 37.9, the result is 37, and a negative value moves toward zero.
    fun dpToPx(context: android.content.Context, dp: Float): Int = util.DimensionUtils.dpToPx(context, dp).toInt()
}

// Capture screen.
fun ui.base.BaseActivity.setHomeAsUpEnabled() = enableBackButton()
fun app.inspection2.LocalizedStrings.getReady(): String = process_result_ready
fun app.inspection2.LocalizedStrings.getContinueText(): String = continueText
fun app.inspection2.LocalizedStrings.getError(): String = error
fun app.inspection2.LocalizedStrings.getClear(): String = process_result_clean

// Capture screens: presenters, App, BaseMvpActivity and screen bindings.
fun app.presenter.InstructionResultPresenter.setInstructionCommentModels(models: List<app.model.InstructionCommentModel>) { instructionCommentModels = models }
/**
 * Both directions go through isFinished, so finished and isFinished always read the same flag.
 */
var app.presenter.InstructionResultPresenter.finished: Boolean get() = isFinished; set(value) { isFinished = value }
val ru.bradavik.asko.App.component: app.di.AppInjector get() = appComponent
fun ui.base.BaseMvpActivity<*, *, *>.getComponent(): app.di.AppInjector = getAppComponent()
val app.binding.CameraLeansTitleBinding.titleText: android.widget.TextView get() = title
