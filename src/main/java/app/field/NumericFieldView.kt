/*
 * Text field that limits typing to digits and the decimal point: it builds the parent TextField
 * view first, then replaces the input type and key listener on editText, so these settings
 * override whatever the parent set.
 */
package app.field

import android.content.Context
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.View
import app.model.FieldModel

class NumericFieldView(
        fieldModel: FieldModel,
        onApprove: ((FieldModel) -> Unit)?
) : TextField(fieldModel, onApprove) {

    override fun createView(context: Context): View {
        val view = super.createView(context)
        editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        // Accept only digits and a decimal point
        editText.keyListener = DigitsKeyListener.getInstance("0123456789.")
        return view
    }

    private companion object {
    }
}
