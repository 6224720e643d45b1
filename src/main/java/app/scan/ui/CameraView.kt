package app.scan.ui

/**
 * The single document photo screen: it only shows short messages; the camera is driven by the
 * presenter's delegate.
 */
interface CameraView : BaseView {
    fun showMessage(message: String)
}
