package app.navigation

import android.app.Activity
import android.content.Intent
import app.model.SelectorActivityResult
import com.google.gson.Gson
import ui.base.BaseActivity

/**
 * Navigator of the field approval screen (FormApproveActivity). The form screens it is opened from
 * read its result under "extra_data_json" as a SelectorActivityResult (DynamicFieldPresenter,
 * request code of the approval).
 */
class FormFieldNavigator(activity: BaseActivity) : PickerNavigator(activity) {

    /**
     * Ends the screen with RESULT_OK and the approved value of the field.
     */
    fun returnSelectorResult(result: SelectorActivityResult) {
        val intent = Intent()
        intent.putExtra("extra_data_json", Gson().toJson(result))
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}
