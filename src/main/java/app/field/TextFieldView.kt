/*
 * Read-only informational field shown as a padded text label. createView shows the stored value's
 * text, or the placeholder when that is null. getValue always returns null, so
 * FieldGroup.getFieldModels never reports it, and setValue ignores its input.
 */
package app.field

import android.content.Context
import android.view.View
import android.widget.TextView
import app.model.FieldModel
import app.model.ValueModel
import android.widget.LinearLayout
import util.DimensionUtils

class TextFieldView(fieldModel: FieldModel, onApprove: ((FieldModel) -> Unit)?) :
        FormField(fieldModel, onApprove) {
    override fun getValue(): ValueModel? {
        return null
    }

    override fun createView(context: Context): View {
        val layout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL
            val text = fieldModel.value?.text ?: fieldModel.placeholder

            textView = TextView(context).also { it.text = text; addView(it) }
            // Eight dp, converted to pixels for this context, is applied to all four sides.
            DimensionUtils.dpToPx(context, 8).let { textView.setPadding(it, it, it, it) }
        }

        return layout
    }

    /**
     * Returns the text label itself, so createView must have run before this is called.
     */
    override fun getTitleView(): TextView {
        return textView
    }

    override fun setValue(valueModel: ValueModel?, productTitle: String, isWarning: Boolean) {
    }

    private lateinit var textView: TextView
}
