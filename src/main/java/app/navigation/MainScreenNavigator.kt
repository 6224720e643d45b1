/*
 * Navigation for the main screen and its drawer: it restarts or refreshes MainActivity, opens the
 * personal agreement, profile and app update screens, and swaps the filter into the container.
 * Calls meant for the drawer go through the NavigationFragment found in R.id.container, and
 * refresh goes only through a MainActivity host; when neither is present these calls do nothing.
 * The agreement is started from the held fragment so that its result returns to that fragment.
 */
package app.navigation

import android.content.Intent
import androidx.core.os.bundleOf
import app.inspection.flow.InspectionFlowController
import app.model.AppUpdateModel
import app.model.SessionDataModel
import app.util.IntentBuilder
import ru.calcul.resoleasing.R
import ru.bradavik.asko.ui.activities.AgreementActivity
import ru.bradavik.asko.ui.activities.AppUpdateActivity
import ru.bradavik.asko.ui.activities.MainActivity
import ru.bradavik.asko.ui.activities.UserProfileActivity
import ru.bradavik.asko.ui.fragments.FilterFragment
import ru.bradavik.asko.ui.fragments.NavigationFragment
import ui.base.BaseActivity
import ui.fragment.BaseFragment

    open class MainScreenNavigator(
        activity: BaseActivity,
        private val fragment: BaseFragment,
        private val newInspection2Factory: InspectionFlowController,
    ) : InspectionNavigator(activity) {

        fun openMain2() {
            val intent = IntentBuilder.createIntent(activity, MainActivity::class.java)
            // NEW_TASK with CLEAR_TASK drops every screen in the task, leaving a fresh
            // MainActivity as the only one.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            activity.startActivity(intent)
        }

        fun refreshMain() {
            (activity as? MainActivity)?.refresh()
        }

        fun openPersonalAgreement(
            sessionDataModel: SessionDataModel,
            phoneNumber: String,
            requestCode: Int,
            readOnly: Boolean,
        ) {
            // Started from the fragment rather than the activity, so requestCode and the result go
            // to the fragment's onActivityResult; the session type is fixed to personal.
            fragment.startActivityForResult(AgreementActivity.createIntent(
                activity,
                sessionDataModel,
                phoneNumber,
                readOnly,
                SessionDataModel.SessionType.personal,
            ), requestCode)
        }

        fun openUserProfile() {
            activity.startActivity(UserProfileActivity.createIntent(activity))
        }

        fun notifySupportLayoutClick() {
            (activity.supportFragmentManager.findFragmentById(R.id.container) as? NavigationFragment)
                ?.onSupportLayoutClick()
        }

        fun openAppUpdate(appUpdateModel: AppUpdateModel) {
            activity.startActivity(AppUpdateActivity.createIntent(activity, appUpdateModel))
        }

        /**
         * The filter takes the drawer screen's place on the back stack; DialogNavigator.close() pops
         * it, and the drawer screen then opens the list again, which loads with the filter.
         */
        fun openFilter() {
            // The fragment is made by reflection through its no-argument constructor and given an
            // empty arguments bundle.
            activity.supportFragmentManager.beginTransaction()
                .replace(R.id.container, FilterFragment::class.java.newInstance().apply { arguments = bundleOf() })
                .addToBackStack(null)
                .commit()
        }
    }
