/*
 * Shared helpers that every navigator inherits. Each subclass hands its BaseActivity to the
 * constructor, and every intent, dialog and settings screen here starts from that activity.
 * showConfirmDialog builds the standard alert. showPermissionAlert reuses it to send the user to
 * this app's system settings page through openAppSettings.
 */
package app.navigation

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import app.inspection2.LocalizedStrings
import ru.bradavik.asko.App
import ru.bradavik.asko.ui.activities.ErrorActivity
import ui.base.BaseActivity
import app.names.*

abstract class BaseNavigator(protected val activity: BaseActivity) {

    fun dialPhone(phone: String) {
        // ACTION_DIAL only opens the dialer with the number filled in, and the user still places
        // the call.
        val intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null))
        activity.startActivity(intent)
    }

    fun showConfirmDialog(
        title: String?, message: String,
        positiveTitle: String? = null,
        positiveAction: (() -> Unit)? = null, cancellable: Boolean = true,
        neutralTitle: String? = null,
        neutralAction: (() -> Unit)? = null,
        negativeTitle: String? = null,
        negativeAction: (() -> Unit)? = null
    ): AlertDialog {
        val builder = AlertDialog.Builder(activity)
        // The positive button always exists. Without positiveTitle it takes the app's ok string,
        // which requires the application object to be App.
        val ok = positiveTitle ?: ((activity.application) as App).resourceProvider.ok
        title?.let { builder.setTitle(it) }
        // Neutral and negative buttons appear only when their titles are given. A null action lets
        // the button just close the dialog.
        neutralTitle?.let { builder.setNeutralButton(it) { dialog, id -> neutralAction?.invoke() } }
        negativeTitle?.let { builder.setNegativeButton(it) { dialog, id -> negativeAction?.invoke() } }
        builder.setCancelable(cancellable)
            .setMessage(message)
            .setPositiveButton(ok) { dialog, id -> positiveAction?.invoke() }
        // show builds and displays the dialog at once. The returned instance lets callers dismiss
        // it later.
        return builder.show()
    }

    fun openLink(link: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        activity.startActivity(intent)
    }

    fun showPermissionAlert(
        permissionsString: String,
        resourceProvider: LocalizedStrings,
        positiveAction: (() -> Unit)? = null
    ) {
        // Arguments are positional. settings is the positive button and opens app settings, and
        // the dialog cannot be cancelled. The caller's positiveAction runs on the neutral cancel
        // button. For permissionsString Camera, the message is noPermissions followed by ":
        // Camera".
        this.showConfirmDialog(
            resourceProvider.warning,
            resourceProvider.noPermissions + ": $permissionsString",
            resourceProvider.settings,
            { this.openAppSettings() },
            false,
            resourceProvider.cancel,
            positiveAction
        )
    }

    fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The package URI picks this app's own details page.
        val uri = Uri.fromParts("package", activity.packageName, null)
        intent.data = uri
        activity.startActivity(intent)
    }

    open fun showErrorScreen() {
        activity.startActivity(ErrorActivity.createIntent(activity))
    }
}
