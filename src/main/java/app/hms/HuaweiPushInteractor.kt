package app.hms

import android.content.Context
import app.inspection2.PickerCallback
import com.huawei.hms.push.HmsMessaging

/**
 * Push interactor on devices with Huawei services: the signed-in user's id is the push topic,
 * subscribed on login (showMessage) and unsubscribed on logout (showError).
 */
class HuaweiPushInteractor(private val context: Context) : PickerCallback {

    override fun showMessage(message: String) {
        HmsMessaging.getInstance(context).subscribe(message)
    }

    override fun showError(error: String) {
        HmsMessaging.getInstance(context).unsubscribe(error)
    }
}
