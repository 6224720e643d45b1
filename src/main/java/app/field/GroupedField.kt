/*
 * Turns a text field into a read-only trigger for choosing from a list of variants. Tapping the
 * input moves focus to its container and passes the group id, field id, variants and current value
 * to the listener. The field shows the selected variants as comma-joined text and sets validity
 * directly on the stored value. setValue keeps a snapshot of the incoming value as the stored
 * model while the input shows the given text.
 */
package app.field

import android.content.Context
import android.view.View
import app.model.FieldModel
import app.model.ValueModel
import app.model.VariantModel

open class GroupedField (
    fieldModel: FieldModel,
    private val groupId: String,
    private val groupSelectionListener: ((String, String, List<VariantModel>, ValueModel?) -> Unit)?,
    onApprove:((FieldModel)->Unit)?
) : TextField(fieldModel, onApprove) {

    override fun createView(context: Context): View {
        val view = super.createView(context)
        // The input is not focusable, so a tap goes to the click listener below instead of
        // starting text entry.
        editText.isFocusable = false
        editText.setOnClickListener { notifyGroupSelected() }
        return view
    }

    open fun notifyGroupSelected() {
        val variants = fieldModel.variants
        val value = fieldModel.value

        // Focus moves to the parent container; the cast throws if the input's parent is not a
        // View.
        val view = editText.parent as View
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()

        groupSelectionListener?.invoke(groupId, fieldModel.fieldId, variants, value)
    }

    override fun formatValue(value: ValueModel?): String {
        // If two variants share a key, the last one wins. A key with no matching variant still
        // adds an empty part. For example, with a -> Red, keys [a, x] give "Red, " but keys [x, a]
        // give "Red", because no comma is added while the result is still empty.
        val variantsMap = fieldModel.variants.map { it.key to it }.toMap()
        var result = ""
        val keys = value?.keys
        if (keys != null) {
            for (key in keys) {
                val selectedVariant = variantsMap[key]
                val valueString = selectedVariant?.text ?: ""
                result = if (result.isNotEmpty()) {
                    "$result, $valueString"
                } else {
                    valueString
                }
            }
        }
        return result
    }

    override fun getValue(): ValueModel? {
        // Returns the stored object itself, so isValidate is written onto fieldModel.value, and a
        // null value comes back as null. A required field with variants is valid when value or
        // keys is non-empty. A required field without variants counts only value. A field that is
        // not required is always valid.
        val value = fieldModel.value
        if (fieldModel.isRequired) {
            when {
                fieldModel.variants.isNotEmpty() -> {
                    if (value != null) {
                        when {
                            !value.value.isNullOrEmpty() -> {
                                value.isValidate = true
                            }
                            !value.keys.isNullOrEmpty() -> {
                                value.isValidate = true
                            }
                            else -> value.isValidate = false
                        }
                    } else {
                        value?.isValidate = false
                    }
                }
                !value?.value.isNullOrEmpty() -> value?.isValidate = true
                else -> value?.isValidate = false
            }
        } else {
            value?.isValidate = true
        }
        return value
    }

    override fun setValue(value: ValueModel?, text: String, withWarning: Boolean) {
        // The stored value is a snapshot taken before the base class updates it
        val valueCopy = value?.copy()
        // TextField.setValue writes the text into value.value and stores the passed object. The
        // lines after it store the copy made before that call, so the value and keys the value
        // arrived with are kept.
        super.setValue(value, text, withWarning)
        editText.setText(text)
        value?.text = text
        fieldModel.value = valueCopy
    }
}
