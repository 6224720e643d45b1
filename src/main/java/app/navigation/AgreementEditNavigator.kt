/*
 * Finishes the current screen or starts the agreement field-edit screen, passing the field change
 * id and agreementOpenedOnce flag straight to that screen's intent factory.
 */
package app.navigation

import ru.bradavik.asko.ui.activities.MakeAgreementEditFieldActivity
import ui.base.BaseActivity
import app.names.*

class AgreementEditNavigator(activity: BaseActivity) : BaseNavigator(activity) {

    fun closeScreen() = activity.finish()

    fun openAgreementEditField(agreementFieldChangeId: Long, agreementOpenedOnce: Boolean) =
            activity.startActivity(MakeAgreementEditFieldActivity.factory.createIntent(activity, agreementFieldChangeId, agreementOpenedOnce))
}
