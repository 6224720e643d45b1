/*
 * Hands a checkbox selection back to the calling screen. The group id, field id and selected keys
 * go into a CheckboxesActivityResultModel, which is serialized to JSON under "extra_data_json".
 * The host is then finished with RESULT_OK.
 */
package app.navigation

import android.app.Activity
import android.content.Intent
import app.model.CheckboxesActivityResultModel
import app.model.ValueModel
import com.google.gson.Gson
import java.util.ArrayList
import ui.base.BaseActivity

class FieldSelectionNavigator(activity: BaseActivity) : BaseNavigator(activity) {


    fun returnSelection(groupId: String, fieldId: String, selectedKeys: Set<String>) {

        Intent().run {

            // Copies the set into an ArrayList in the set's own iteration order. An empty set
            // yields an empty key list.
            val keys = ArrayList<String>().apply {
                addAll(selectedKeys)
            }

            val model =
                CheckboxesActivityResultModel(
                    groupId = groupId,
                    fieldId = fieldId,
                    valueModel = ValueModel(
                        keys = keys,
                        text = ""
                    )
                )

            putExtra("extra_data_json", Gson().toJson(model))
            activity.setResult(Activity.RESULT_OK, this)
            activity.finish()
        }
    }
}
