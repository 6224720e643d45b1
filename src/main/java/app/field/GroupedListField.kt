/*
 * For a grouped list, turns the value's key into its variant's text; construction passes straight
 * through to GroupedField.
 */
package app.field

import app.model.FieldModel
import app.model.ValueModel
import app.model.VariantModel

class GroupedListField(fieldModel: FieldModel,
                       groupId: String,
                       groupSelectionListener: ((fieldId: String, groupId: String, group: List<VariantModel>, value: ValueModel?) -> Unit)?,
                       onApprove: ((fieldModel: FieldModel) -> Unit)?
) : GroupedField(fieldModel, groupId, groupSelectionListener, onApprove) {

    override fun formatValue(value: ValueModel?): String {
        // Keys are mapped to variants first, so a key that matches no variant gives an empty
        // string.
        return fieldModel.variants
                .map { it.key to it }
                .toMap()[value?.value]?.text ?: ""
    }

}
