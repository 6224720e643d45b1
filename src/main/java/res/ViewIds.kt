/*
 * Gathers R.id values into one object so callers outside the screens can name them here; each val
 * is read once, when the object is first used, and holds that id from then on.
 */
package res

import ru.calcul.resoleasing.R

/**
 * View ids that code outside the screens looks up.
 */
object ViewIds {
    val progressLayout: Int = R.id.progressLayout
    // document scanner screens
    val imagePreview: Int = R.id.imagePreview
    val doneButton: Int = R.id.doneButton
    val retakeButton: Int = R.id.retakeButton
    val grayScaleButton: Int = R.id.grayScaleButton
    val rotateButton: Int = R.id.rotateButton
    val cropContainer: Int = R.id.cropContainer
    val imageContainer: Int = R.id.imageContainer
    val polygonView: Int = R.id.polygonView
    val closeButton: Int = R.id.closeButton
    val confirmButton: Int = R.id.confirmButton
}
