/*
 * A text field that accepts only ASCII letters and digits plus the escaped ranges in its pattern,
 * and converts accepted input to upper case. The filter is installed after the base view is built,
 * because editText exists only after that.
 */
package app.field

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import app.model.FieldModel

class UpperCaseAlphanumericField(
    fieldModel: FieldModel,
    onApprove:((FieldModel)->Unit)?
)
    : TextField(fieldModel, onApprove)
{

    private fun installFilter() {
        val filter = InputFilter { source, start, end, dest, dstart, dend ->
            filterUpperCase(source, start, end, dest, dstart, dend)
        }
        editText.inputType = InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
        // Replaces the whole filter array. The text set in TextField.createView was applied before
        // this, so the stored initial text is not filtered.
        editText.filters = arrayOf(filter)
    }

    override fun createView(context: Context): View {
        val view = super.createView(context)
        installFilter()
        return view
    }

    companion object {
        private fun filterUpperCase(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence {
            // The whole inserted text must match or it is dropped. Typing "a" inserts "A", while
            // pasting "a-b" inserts nothing. A deletion has an empty source, which fails the
            // match, and the empty result leaves the deletion as it is.
            return if (source.toString().matches(Regex("[0-9a-zA-Z\u0430-\u044f\u0410-\u044f]+"))) {
                val dest =
                    CharArray(end - start)
                TextUtils.getChars(source, start, end, dest, 0)
                var result: CharSequence = String(dest).uppercase()
                if (source is Spanned) {
                    val sp = SpannableString(result)
                    TextUtils.copySpansFrom(source, start, end, null, sp, 0)
                    result = sp
                }
                result
            } else {
                ""
            }
        }
    }
}
