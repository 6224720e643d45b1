/*
 * Moves through sign up: the user rules, the agreement and the verification screen, each started
 * on top of the current one without waiting for a result. openUserRules and openSignUpVerify are
 * open, so subclasses can change them.
 */
package app.navigation

import app.model.SessionDataModel
import app.util.IntentBuilder
import ru.bradavik.asko.ui.activities.AgreementActivity
import ru.bradavik.asko.ui.activities.SignUpVerifyActivity
import ru.bradavik.asko.ui.activities.UserRuleActivity
import ui.base.BaseActivity

open class SignUpNavigator2(
    activity: BaseActivity,
) : BaseNavigator(activity) {

    open fun openUserRules() {
        activity.startActivity(IntentBuilder.createIntent(activity, UserRuleActivity::class.java))
    }

    fun openAgreement(sessionDataModel: SessionDataModel, phoneNumber: String) {
        // The agreement type is fixed to signUp and readOnly keeps its default, whereas
        // MainScreenNavigator passes personal and a readOnly value.
        val intent = AgreementActivity.createIntent(
            activity,
            sessionDataModel,
            phoneNumber,
            agreementType = SessionDataModel.SessionType.signUp,
        )
        activity.startActivity(intent)
    }

    open fun openSignUpVerify(sessionDataModel: SessionDataModel, phoneNumber: String) {
        val intent = SignUpVerifyActivity.createIntent(
            activity,
            sessionDataModel,
            phoneNumber,
        )
        activity.startActivity(intent)
    }
}
