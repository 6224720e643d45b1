/*
 * Subclasses NormalizedValueField and changes only how a stored date value is turned into display
 * text.
 */
package app.field

import app.model.FieldModel
import app.model.ValueModel
import app.model.VariantModel
import app.util.DateFormatter

class DateTimeField(
    fieldModel: FieldModel, groupId: String,
    onDateTimeChange: ((String, String, List<VariantModel>, ValueModel?) -> Unit)?,
    onApprove: ((FieldModel) -> Unit)?
) : NormalizedValueField(fieldModel, groupId, onDateTimeChange, onApprove) {

    override fun formatValue(valueModel: ValueModel?): String {
        var value = ""

        valueModel?.value?.let { date ->
            DateFormatter.formatDate(date)?.let {
                // Lowercases the formatted date and strips every dot; if formatDate returns null,
                // the result stays the empty string.
                value = it.lowercase().replace(".", "")
            }
        }

        return value
    }
}
