/*
 * Sends the user on from the ESIA flow, either to a result screen or to the main screen.
 */
package app.esia

import android.content.Intent
import app.model.EsiaUserModel
import app.navigation.BaseNavigator
import app.util.IntentBuilder
import ru.bradavik.asko.ui.activities.MainActivity
import ru.bradavik.asko.ui.activities.esiaresult.EsiaResultActivity
import ui.base.BaseActivity

class EsiaNavigator constructor(activity: BaseActivity) : BaseNavigator(activity) {

    fun openResultScreen(esiaUserModel: EsiaUserModel) {
        // Finished first, so the result screen replaces this activity rather than stacking on it.
        activity.finish()
        activity.startActivity(EsiaResultActivity.createIntent(activity,EsiaResultActivity.Input(esiaUserModel)))
    }

    fun openMainScreen() {
        val intent = IntentBuilder.build(activity, MainActivity::class.java)
        // Clears the whole task, so back cannot return to this flow.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity.startActivity(intent)
    }

}
