/*
 * Opens the phone dialer with the number prefilled from a tel URI without placing the call, and
 * inherits the inspection-flow navigation.
 */
package app.navigation

import android.content.Intent
import android.net.Uri
import ui.base.BaseActivity

class DialerNavigator(activity: BaseActivity) : InspectionFlowNavigator(activity) {
    fun dialPhone2(phone: String) {
        val phoneIntent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null))
        activity.startActivity(phoneIntent)
    }
}
