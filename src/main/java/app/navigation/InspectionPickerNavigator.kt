/*
 * Serves the screens inside a new inspection. Error display and group starts reach the host only
 * when it is a NewInspectionActivity and are dropped otherwise. The item picker and the inspection
 * detail work with any BaseActivity.
 */
package app.navigation

import androidx.fragment.app.Fragment
import app.model.GroupModel
import app.model.ItemInfo
import app.ui.ItemPickerDialog
import rx.Observable
import ru.bradavik.asko.ui.activities.InspectionDetailActivity
import ru.bradavik.asko.ui.activities.NewInspectionActivity
import ui.base.BaseActivity

class InspectionPickerNavigator(
    activity: BaseActivity,
    private val fragment: Fragment,
) : BaseNavigator(activity) {

    /**
     * With any other host activity the call does nothing and no error is shown.
     */
    fun showErrorDialog(
        title: String,
        reason: String,
    ) {
        (activity as? NewInspectionActivity)?.showError(title, reason)
    }

    /**
     * A new ItemPickerDialog is built on every call; the caller gets its outcome only through the
     * returned Observable.
     */
    fun <T: ItemInfo> showItemPicker(
        id: Long,
        map: Map<Long, T>,
        titleText: String,
        cleanItemText: String,
        negativeButtonText: String,
        positiveButtonText: String,
    ): Observable<T> {
        // id, map and cleanItemText go to the dialog's constructor; the title and button texts go
        // to showPicker.
        return ItemPickerDialog(activity, id, map, cleanItemText).showPicker(
            titleText,
            negativeButtonText,
            positiveButtonText,
        )
    }

    /**
     * Like showErrorDialog, this does nothing unless the host is a NewInspectionActivity.
     */
    fun openNewInspectionGroups(
        inspectionId: Long,
        enterInspection: Boolean,
        groupModels: List<GroupModel>,
        pagerPosition: Int,
    ) {
        (activity as? NewInspectionActivity)?.startInspection(
            inspectionId,
            enterInspection,
            groupModels,
            pagerPosition,
        )
    }

    fun openInspectionDetailView(
        inspectionId: Long,
        enterInspection: Boolean,
    ) {
        // The fourth argument is always false; enterInspection fills the third.
        activity.startActivity(
            InspectionDetailActivity.createIntent(
                activity,
                inspectionId,
                enterInspection,
                false,
            )
        )
    }
}
