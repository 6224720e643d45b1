/*
 * Starts the screens of the inspection process from the host activity: the main screen, a process
 * and its tutorial, the new-inspection steps and the inspection detail. Apart from openMain, each
 * method gets its intent from the target activity's own factory and calls startActivity without a
 * request code, so no result comes back here. The only state is the inherited activity, and
 * InspectionFlowNavigator extends this open class.
 */
package app.navigation

import android.content.Intent
import app.model.NewInspectionAction
import app.model.ProcessModel
import app.util.IntentBuilder
import ru.bradavik.asko.ui.activities.InspectionDetailActivity
import ru.bradavik.asko.ui.activities.MainActivity
import ru.bradavik.asko.ui.activities.NewInspection2Activity
import ru.bradavik.asko.ui.activities.NewInspectionActionActivity
import ru.bradavik.asko.ui.activities.NewInspectionActivity
import ru.bradavik.asko.ui.activities.NewInspectionCallActivity
import ru.bradavik.asko.ui.activities.NewInspectionInfoActivity
import ru.bradavik.asko.ui.activities.ProcessActivity
import ru.bradavik.asko.ui.activities.ProcessTutorialActivity
import ui.base.BaseActivity

open class InspectionNavigator(activity: BaseActivity) : BaseNavigator(activity) {
    /**
     * NEW_TASK together with CLEAR_TASK drops every activity in the current task, so Back from the
     * main screen does not lead back into the inspection screens.
     */
    fun openMain() {
        activity.startActivity(
            IntentBuilder.createIntent(activity, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }

    fun openProcess(
        inspectionId: Long,
        closeOpenedInspection: Boolean,
        processType: String,
        needRestart: Boolean
    ) {
        // The arguments are positional and must follow the order of ProcessActivity.createIntent;
        // swapping the two Boolean values would still compile.
        activity.startActivity(
            ProcessActivity.createIntent(
                activity,
                inspectionId,
                closeOpenedInspection,
                processType,
                needRestart
            )
        )
    }

    /**
     * The two nulls and the true fill fixed positional slots of the tutorial factory. Only
     * isFirstTry is named, and it is set to false.
     */
    fun openProcessTutorial(
        inspectionId: Long,
        closeOpenedInspection: Boolean,
        processModel: ProcessModel
    ) {
        activity.startActivity(
            ProcessTutorialActivity.createIntent(
                activity,
                inspectionId,
                null,
                closeOpenedInspection,
                null,
                true,
                processModel,
                isFirstTry = false
            )
        )
    }


    /**
     * This and the next three methods differ only in the target activity. Each forwards the
     * caller's NewInspectionAction, and openNewInspection2 also forwards the screen type.
     */
    fun openNewInspectionAction(newInspectionActionModel: NewInspectionAction) {
        activity.startActivity(NewInspectionActionActivity.createIntent(activity, newInspectionActionModel))
    }

    fun openNewInspectionCall(newInspectionActionModel: NewInspectionAction) {
        activity.startActivity(NewInspectionCallActivity.createIntent(activity, newInspectionActionModel))
    }

    fun openNewInspection2(screenType: String, newInspectionActionModel: NewInspectionAction) {
        activity.startActivity(
            NewInspection2Activity.createIntent(activity, screenType, newInspectionActionModel)
        )
    }

    fun openNewInspectionInfo(newInspectionActionModel: NewInspectionAction) {
        activity.startActivity(NewInspectionInfoActivity.createIntent(activity, newInspectionActionModel))
    }

    /**
     * closeOldStack becomes isUnSent; fromPush stays false.
     */
    fun openInspectionDetail(inspectionId: Long, closeOldStack: Boolean) {
        activity.startActivity(
            InspectionDetailActivity.createIntent(
                activity,
                inspectionId,
                closeOldStack
            )
        )
    }

    /**
     * id becomes inspectionId and closeOpenedInspection becomes isNew. The required group lists
     * pass through as given, empty lists included.
     */
    fun openNewInspection(
        id: Long,
        closeOpenedInspection: Boolean,
        groupType: String,
        matIdPlace: Int,
        requiredObjectGroup: List<String>,
        requiredPeopleGroup: List<String>
    ) {
        // As in openProcess, only the types check the argument order, so swapping the two String
        // lists or the two neighbouring values of the same type would go unnoticed.
        activity.startActivity(
            NewInspectionActivity.createIntent(
                activity,
                id,
                closeOpenedInspection,
                groupType,
                matIdPlace,
                requiredObjectGroup,
                requiredPeopleGroup
            )
        )
    }
}
