/*
 * Starts the agreement-type screen with the agreement id, agreementOpenedOnce flag and typeScreen
 * string, making the same factory call as AgreementFormNavigator.openAgreementTypeScreen.
 */
package app.navigation

import ru.bradavik.asko.ui.activities.MakeAgreementTypeActivity
import ui.base.BaseActivity
import app.names.*

class AgreementTypeNavigator(activity: BaseActivity) : BaseNavigator(activity) {

    fun openAgreementType(agreementId: Long, agreementOpenedOnce: Boolean, typeScreen: String) =
        activity.startActivity(MakeAgreementTypeActivity.FACTORY.createIntent(activity, agreementId, agreementOpenedOnce, typeScreen))
}
