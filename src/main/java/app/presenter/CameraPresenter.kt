package app.presenter

import app.navigation.FinishNavigator3
import app.scan.ui.CameraView
import app.inspection2.EmptyInspectionDelegate
import app.inspection2.PermissionHelper

/**
 * Presenter for camera screen
 */
class CameraPresenter(private val permissionInteractor: PermissionHelper) : BasePresenter<CameraView, FinishNavigator3>() {

    /**
     * Temp file path
     */
    lateinit var filePath: String

    /**
     * CameraView control delegate
     */
    lateinit var cameraInteractor: EmptyInspectionDelegate

    /**
     * Request permissions on start
     */
    override fun onStart() {
        // The subscription is registered so it is released with the presenter; any error from the
        // permission request closes the screen through onPermissionError.
        val subscription = permissionInteractor.requestCamera().subscribe({
            onPermissionGranted(it)
        }, {
            onPermissionError(it)
        })
        addSubscription(subscription)
    }

    /**
     * Stop camera preview on destroy
     */
    override fun onDestroy() {
        super.onDestroy()
        // cameraInteractor is lateinit, so it must be assigned before the screen is destroyed;
        // otherwise this throws UninitializedPropertyAccessException.
        cameraInteractor.stopCamera()
    }

    /**
     * Start camera when permissions granted
     */
    private fun onPermissionGranted(granted: Boolean) {
        cameraInteractor.startCamera()
    }

    /**
     * Show error and finish screen on permission error
     */
    private fun onPermissionError(e: Throwable) {
        view.showMessage("Недостаточно прав")
        router.finishWithOk()
    }

    /**
     * Take picture on tap
     */
    fun capturePhoto() {
        // filePath is lateinit and must be set before the first tap, or capture throws. The photo
        // is at filePath once capture returns, and the caller reads it from there.
        cameraInteractor.capture(filePath)
        router.finishWithOk()
    }

}
