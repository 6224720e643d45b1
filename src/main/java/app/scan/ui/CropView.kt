package app.scan.ui

/**
 * Contract for the crop screen. Region, preview and info each take two strings, plus apply, reset,
 * progress and message controls.
 */
interface CropView : BaseView {
    fun showCropRegion(region1: String, region2: String)
    fun showCropPreview(preview1: String, preview2: String)
    fun showCropInfo(info1: String, info2: String)
    fun applyCrop()
    fun resetCrop()
    fun showProgress()
    fun hideProgress()
    fun showMessage(message: String)
}
