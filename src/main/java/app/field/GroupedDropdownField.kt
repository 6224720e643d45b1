/*
 * Shows a grouped dropdown's stored value as the text of the variant whose key matches it;
 * everything else comes from GroupedField.
 */
package app.field

import app.model.FieldModel
import app.model.ValueModel
import app.model.VariantModel

open class GroupedDropdownField(fieldModel: FieldModel,
                                groupId: String,
                                groupSelectionListener: ((fieldId: String, groupId: String, group: List<VariantModel>, value: ValueModel?) -> Unit)?,
                                onApprove: ((fieldModel: FieldModel) -> Unit)?
        ) : GroupedField(fieldModel, groupId, groupSelectionListener, onApprove) {

    override fun formatValue(value: ValueModel?): String {
        // With duplicate keys the later variant wins, and when no key matches the result is an
        // empty string.
        return fieldModel.variants
                .map { it.key to it }
                .toMap()[value?.value]?.text ?: ""
    }

}
