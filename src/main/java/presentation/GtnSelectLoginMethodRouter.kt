package presentation

import app.model.EsiaDataModel
import app.util.IntentBuilder
import ru.bradavik.asko.ui.activities.ConnectionSettingsActivity
import ru.bradavik.asko.ui.activities.esiawebview.EsiaWebViewActivity
import ru.bradavik.asko.ui.fragments.CarPriceLoginFragment
import ru.calcul.resoleasing.R
import app.navigation.BaseNavigator
import androidx.core.os.bundleOf
import ui.base.BaseActivity

class GtnSelectLoginMethodRouter(activity: BaseActivity) : BaseNavigator(activity) {

    /**
     * Opens the ESIA sign-in page, which polls the result with the session of esiaData.
     */
    fun openEsia(esiaData: EsiaDataModel) {
        activity.startActivity(EsiaWebViewActivity.createIntent(activity, EsiaWebViewActivity.Input(esiaData)))
    }

    /**
     * The phone sign-in replaces this screen in the container under the "auth" tag, as the other
     * sign-in forms do.
     */
    fun openPhoneLogin() {
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.container, CarPriceLoginFragment::class.java.newInstance().apply { arguments = bundleOf() }, "auth")
            .commit()
    }

    fun openConnectionSettings() {
        activity.startActivity(IntentBuilder.createIntent(activity, ConnectionSettingsActivity::class.java))
    }
}
