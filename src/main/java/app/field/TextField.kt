/*
 * A single text input bound to a FieldModel. createView inflates the layout and shows the stored
 * text with the placeholder as the hint. It then masks the field for approval when the model has a
 * listener, and otherwise applies the enabled state. getValue builds a new value from the input,
 * or from the stored text before the view exists, and checks it against the required flag and the
 * optional regexp. Subclasses can use the protected views only after createView.
 */
package app.field

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import app.model.FieldModel
import app.model.ValueModel
import ru.calcul.resoleasing.R

open class TextField(
    fieldModel: FieldModel,
    onApprove:((FieldModel)->Unit)?
)
    : FormField(fieldModel, onApprove)
{

    protected lateinit var titleText : TextView
    protected lateinit var editText : AppCompatEditText
    protected lateinit var commentText : TextView
    private lateinit var maskView : View
    private var titleViews = emptyList<TextView>()
    private var inputViews = emptyList<AppCompatEditText>()

    /**
     * A required field fails when blank; with a regexp, the trimmed text must also match it in
     * full. An optional field passes when blank; non-blank text must match the regexp if one is
     * set. For example, regexp \d+ accepts " 42 " but rejects "4a".
     */
    private fun isValueValid(value: String): Boolean {
        val hasRegexp = !fieldModel.regexp.isNullOrEmpty()
        val nonEmpty = !value.trim().isEmpty()
        return if (fieldModel.isRequired) {
            if (!hasRegexp) {
                nonEmpty
            } else if (!nonEmpty) {
                false
            } else {
                matchesPattern(value.trim(), fieldModel.regexp!!)
            }
        } else {
            if (hasRegexp && nonEmpty) {
                matchesPattern(value.trim(), fieldModel.regexp!!)
            } else {
                true
            }
        }
    }

    override fun createView(context: Context): View {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = layoutInflater.inflate(R.layout.text_field_layout, null, false)
        maskView = view.findViewById(R.id.mask)
        titleText = view.findViewById(R.id.titleText)
        editText = findEditText(view, R.id.editText)
        commentText = view.findViewById(R.id.commentText)

        maskView.visibility = View.GONE
        editText.inputType = InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_CLASS_TEXT

        editText.addTextChangedListener(object: TextWatcher {
            // Clears the hint once there is text and restores the placeholder when the input is
            // emptied.
            override fun afterTextChanged(s: Editable?) {
                if (s == null || s.isEmpty()) {
                    editText.hint = fieldModel.placeholder
                } else {
                    editText.hint = ""
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        titleText.text = fieldModel.title
        editText.hint = fieldModel.placeholder
        // Set after the watcher is added, so the watcher also runs for this initial text.
        editText.setText(fieldModel.value?.text)

        titleViews = listOf(titleText)
        inputViews = listOf(editText)

        val approve = fieldModel.listener
        if (approve != null) {
            maskView.visibility = View.VISIBLE
            requestApprove(
                context,
                commentText,
                approve,
                maskView,
                titleViews,
                inputViews,
                view
            )
        } else {
            applyEnabledState(
                context,
                maskView,
                commentText,
                titleViews,
                inputViews,
                view
            )
        }
        return view
    }

    override fun formatValue(value: ValueModel?): String {
        // value is preferred over text, and if both are null the result is an empty string.
        return value?.value ?: value?.text ?: ""
    }

    override fun getValue(): ValueModel? {
        val value = if (::editText.isInitialized) {
            editText.text.toString()
        }
        else {
            fieldModel.value?.text ?: ""
        }
        val isValid = isValueValid(value)
        // value and text both hold the raw, untrimmed input, while the validity check uses the
        // trimmed form.
        return ValueModel(value = value, text = value, isValidate = isValid)
    }

    override fun setValue(value: ValueModel?, text: String, withWarning: Boolean) {
        // createView must run first, because editText is lateinit. The passed object gets the text
        // in both value and text, and that same object becomes the stored model.
        editText.setText(text)
        value?.text = text
        value?.value = text
        fieldModel.value = value
        if (withWarning) {
            val context = editText.context
            applyWarning(
                context,
                commentText,
                listOf<TextView>(titleText),
                listOf<AppCompatEditText>(editText)
            )
        }
    }

    private fun matchesPattern(input: String, pattern: String): Boolean {
        // The pattern is compiled on every call, and an invalid regexp throws here.
        val regex = Regex(pattern)
        return regex.matches(input)
    }

    override fun getTitleView(): TextView {
        return titleText
    }
}
