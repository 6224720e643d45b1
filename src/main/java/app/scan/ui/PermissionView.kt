package app.scan.ui

/**
 * Contract for the permission flow: request, denial and a rationale that can be shown and hidden
 * (hiding it shows the progress), plus a short message.
 */
interface PermissionView : BaseView {
    fun requestPermission()
    fun showPermissionDenied()
    fun showPermissionRationale()
    fun hidePermissionRationale()
    fun showMessage(message: String)
}
