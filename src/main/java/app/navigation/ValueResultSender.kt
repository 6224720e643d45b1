/*
 * Ends a selector screen by handing back the chosen value. The group id, field id and value are
 * serialised with Gson into JSON under extra_data_json.
 */
package app.navigation

import android.app.Activity
import android.content.Intent
import app.model.SelectorActivityResult
import app.model.ValueModel
import com.google.gson.Gson
import ui.base.BaseActivity

class ValueResultSender(activity: BaseActivity) : BaseNavigator(activity) {

    fun returnResult(groupId: String, fieldId: String, valueModel: ValueModel) {
        val json = Gson().toJson(SelectorActivityResult(groupId, fieldId, valueModel))
        val intent = Intent()
        intent.putExtra("extra_data_json", json)
        // setResult comes before finish so the caller receives RESULT_OK together with the JSON.
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}
