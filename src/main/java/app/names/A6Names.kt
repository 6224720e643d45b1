package app.names

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.domain.error.ServerErrorException
import app.gallery.AddPhotoOption
import app.gallery.NextStepState
import app.gallery.SelectionMenuItem
import app.gallery.VideoRatio
import app.model.CameraLeansModel
import app.model.CaptureResultModel
import app.scanner.ScannerResults

// Capture, viewers and scanner (A6, a6): members under the names the code calls them by; each one
// hands on to the declared member.
val CaptureResultModel.path: String get() = getPath()
val CaptureResultModel.hash: String get() = getHash()
val CaptureResultModel.isPanorama: Boolean get() = isPanorama()
val CaptureResultModel.isScan: Boolean get() = isScan()
val ServerErrorException.text: String? get() = getText()
fun ScannerResults.a() = croppedImageFile
fun CameraLeansModel.getScale(): String = scale
fun CameraLeansModel.isActive(): Boolean = isActive
fun AddPhotoOption.getIcon(): Int = icon
fun NextStepState.getIcon(): Int = icon
fun SelectionMenuItem.getIcon(): Int = icon
fun VideoRatio.getLandScapeRatio(): String = landScapeRatio
fun VideoRatio.getPortraitRatio(): String = portraitRatio

// ConstraintLayout.LayoutParams fields as InspectionFixingActivity names them.
var ConstraintLayout.LayoutParams.I: String? get() = dimensionRatio; set(value) { dimensionRatio = value }
var ConstraintLayout.LayoutParams.i: Int get() = topToTop; set(value) { topToTop = value }
var ConstraintLayout.LayoutParams.l: Int get() = bottomToBottom; set(value) { bottomToBottom = value }
var ConstraintLayout.LayoutParams.t: Int get() = startToStart; set(value) { startToStart = value }
var ConstraintLayout.LayoutParams.v: Int get() = endToEnd; set(value) { endToEnd = value }
fun ConstraintSet.g(layout: ConstraintLayout) = clone(layout)
fun ConstraintSet.j(startId: Int, startSide: Int, endId: Int, endSide: Int, margin: Int) = connect(startId, startSide, endId, endSide, margin)
fun ConstraintSet.c(layout: ConstraintLayout) = applyTo(layout)
fun app.util.DateFormatter.calculateHash(file: java.io.File): String = fileHash(file)
fun app.network.PhotoLoader.getScreenWidth(): Int = screenWidth

// Library members under their R8 names (a6): gson TypeToken, material BottomSheetBehavior.
fun <V : android.view.View> com.google.android.material.bottomsheet.BottomSheetBehavior<V>.W(callback: com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback) = addBottomSheetCallback(callback)
fun <V : android.view.View> com.google.android.material.bottomsheet.BottomSheetBehavior<V>.q0(callback: com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback) = removeBottomSheetCallback(callback)
fun <V : android.view.View> com.google.android.material.bottomsheet.BottomSheetBehavior<V>.H0(state: Int) = setState(state)
fun <T> app.util.IntentBuilder.c(context: android.content.Context, cls: Class<T>, params: Array<out Pair<String, Any?>>) = createIntent(context, cls, params)
fun <T> app.util.IntentBuilder.buildIntent(context: android.content.Context, cls: Class<T>, vararg params: Pair<String, Any?>) = build(context, cls, *params)

// RecyclerView members under their R8 names (a6).
fun androidx.recyclerview.widget.RecyclerView.ViewHolder.j(): Int = adapterPosition
fun androidx.recyclerview.widget.RecyclerView.p(listener: androidx.recyclerview.widget.RecyclerView.OnScrollListener) = addOnScrollListener(listener)
fun androidx.recyclerview.widget.SnapHelper.b(recyclerView: androidx.recyclerview.widget.RecyclerView?) = attachToRecyclerView(recyclerView)
fun androidx.recyclerview.widget.LinearLayoutManager.i2(): Int = findFirstVisibleItemPosition()

// FileBrowser (a6): the browser library's NavigationHelper under its R8 names; the screen's back arrow.
fun com.aditya.filebrowser.NavigationHelper.a(directory: java.io.File) = changeDirectory(directory)
fun com.aditya.filebrowser.NavigationHelper.d() = navigateBack()
fun com.aditya.filebrowser.NavigationHelper.g(extensions: Set<String>) = setAllowedFileExtensionFilter(extensions)
fun com.aditya.filebrowser.NavigationHelper.h(listener: com.aditya.filebrowser.listeners.OnChangeDirectoryListener) = setmChangeDirectoryListener(listener)
fun ui.base.BaseActivity.setupBindings() = enableBackButton()
fun androidx.appcompat.app.AppCompatActivity.r9(): androidx.appcompat.app.ActionBar? = supportActionBar
fun androidx.appcompat.app.ActionBar.w(indicatorRes: Int) = setHomeAsUpIndicator(indicatorRes)
fun androidx.appcompat.app.ActionBar.u(showTitle: Boolean) = setDisplayShowTitleEnabled(showTitle)

// Glide (a6; GlideNames.kt is the names helper's): the generated GlideApp (ve.d_2) and the members it
// lacks there.
object GlideNames {
    fun a(context: android.content.Context): com.bumptech.glide.RequestManager = com.bumptech.glide.Glide.with(context)
}
fun <T> com.bumptech.glide.RequestBuilder<T>.f0(transformation: com.bumptech.glide.load.Transformation<android.graphics.Bitmap>): com.bumptech.glide.RequestBuilder<T> = transform(transformation)
fun <T> com.bumptech.glide.RequestBuilder<T>.X0(vararg transformations: com.bumptech.glide.load.Transformation<android.graphics.Bitmap>): com.bumptech.glide.RequestBuilder<T> = transform(*transformations)
fun <Model, Data> com.bumptech.glide.Registry.r(modelClass: Class<Model>, dataClass: Class<Data>, factory: com.bumptech.glide.load.model.ModelLoaderFactory<out Model, out Data>): com.bumptech.glide.Registry = replace(modelClass, dataClass, factory)

// Step hint screen (a6).
val app.session.SessionManager.isTutorialShown: Boolean get() = isTutorialShown()
var app.session.SessionManager.biometricSet: Boolean get() = isTutorialShown(); set(value) = setBiometricSet(value)
fun app.inspection2.LocalizedStrings.getString(stringResId: Int): String = getString2(stringResId)
/** rc.DimensionUtils: dp to whole pixels. */
object CameraHintDimensions {
    fun dpToPx(context: android.content.Context, dp: Float): Int = util.DimensionUtils.dpToPx(context, dp).toInt()
}

// Capture screen (a6).
fun ui.base.BaseActivity.setHomeAsUpEnabled() = enableBackButton()
fun app.inspection2.LocalizedStrings.getReady(): String = process_result_ready
fun app.inspection2.LocalizedStrings.getContinueText(): String = continueText
fun app.inspection2.LocalizedStrings.getError(): String = error
fun app.inspection2.LocalizedStrings.getClear(): String = process_result_clean
