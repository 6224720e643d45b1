package app.scan.ui

/**
 * Contract for the permission flow: request, denial and a rationale that can be shown and hidden.
 */
interface PermissionView : BaseView {
    fun requestPermission()
    fun showPermissionDenied()
    fun showPermissionRationale()
    fun hidePermissionRationale()
}
