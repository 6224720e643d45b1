/*
 * A grouped dropdown field whose display text is its raw value passed through the issued-date
 * formatter, lowercased and stripped of dots. setValue stores a copy of the incoming value taken
 * before the base class handles it.
 */
package app.field

import app.model.FieldModel
import app.model.ValueModel
import app.model.VariantModel
import app.util.DateFormatter

open class NormalizedValueField(
    fieldModel: FieldModel,
    groupId: String,
    groupSelectionListener: ((String, String, List<VariantModel>, ValueModel?) -> Unit)?,
    onApprove:((FieldModel)->Unit)?
) : GroupedDropdownField(fieldModel, groupId, groupSelectionListener, onApprove) {

    override fun setValue(value: ValueModel?, text: String, withWarning: Boolean) {
        // The stored value is a snapshot taken before the base class updates it
        val valueCopy = value?.copy()
        super.setValue(value, text, withWarning)
        editText.setText(text)
        value?.text = text
        fieldModel.value = valueCopy
    }

    override fun formatValue(value: ValueModel?): String {
        // A null value, or a null result from the formatter, shows as an empty string.
        return value?.value?.let { DateFormatter.formatIssuedDate(it) }?.lowercase()?.replace(".", "") ?: ""
    }
}
