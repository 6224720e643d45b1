/*
 * Builds a scrollable card for one group of form fields and gathers their values for submission.
 * createGroupView inflates the layout, adds each field's view, sets it visible or gone, and
 * records each field–view pair in fieldViews. refreshVisibility later re-checks only those
 * recorded pairs, so it affects nothing until createGroupView has run. getFieldModels reads the
 * fields list directly, skipping hidden fields and fields with no value, and tags each result with
 * the group id.
 */
package app.field

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.network.PhotoLoader
import app.model.FieldValueModel
import android.widget.ScrollView
import ru.calcul.resoleasing.R

class FieldGroup(
        private val imageLoader: PhotoLoader,
        private val id: String,
        private val icon: String,
        private val title: String,
        private val hideEditButton: Boolean,
        private val readOnly: Boolean,
        private val fields: List<FormField>,
        private val onEditGroupButtonClick: ((String) -> Unit)?
) {
    /**
     * Only createGroupView adds to this list and nothing clears it, so a second createGroupView
     * call keeps both sets of pairs and refreshVisibility updates both.
     */
    private val fieldViews = arrayListOf<FieldViewModel>()
    private fun isFieldVisible(fieldModel: FormField, ignoreDependencies: Boolean = false): Boolean {
        val dependsOf = fieldModel.fieldModel.dependsOf
        // With no dependency, or when dependencies are ignored, the field's own isVisible flag
        // decides; when a dependency applies, that flag is not consulted at all.
        if (dependsOf == null || ignoreDependencies)
            return fieldModel.fieldModel.isVisible

        // The controlling field is looked up only within this group; if none matches, there is no
        // value and no keys to compare against.
        val dependedField = fields.firstOrNull { f -> f.fieldModel.fieldId == dependsOf.fieldId }

        val dependencyValues: Iterable<String> = dependsOf.values

        val value: String? = dependedField?.fieldModel?.value?.value

        // Shown when the controlling field's value or one of its keys matches a dependency value
        return if (dependencyValues.contains(value))
            true
        else {
            val valueKeys: Collection<String> = dependedField?.fieldModel?.value?.keys ?: listOf()

            // Example: dependency values ["a", "b"], controlling value "c" with keys ["b"]: the
            // value misses, but key "b" matches, so the field is shown.
            dependencyValues.any { it in valueKeys }
        }
    }

    /**
     * The inflated layoutId must contain iconImage, titleText, editButton and contentLayout views;
     * each call returns a new ScrollView wrapping a freshly inflated layout.
     */
    fun createGroupView(context: Context, layoutId: Int, ignoreDependencies: Boolean): View {
        val layout =
                (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                        layoutId, null, false
                )

        val iconImage = layout.findViewById<ImageView>(R.id.iconImage)
        val titleText = layout.findViewById<TextView>(R.id.titleText)
        val editButton = layout.findViewById<View>(R.id.editButton)
        val contentLayout = layout.findViewById<LinearLayout>(R.id.contentLayout)

        fields.forEach { field ->
            val fieldView = field.createView(context)
            contentLayout.addView(fieldView)
            // Only this first pass honours ignoreDependencies; refreshVisibility always applies
            // dependencies.
            if (isFieldVisible(field, ignoreDependencies))
                fieldView.visibility = View.VISIBLE
            else
                fieldView.visibility = View.GONE
            fieldViews.add(FieldViewModel(field, fieldView))

            // Every field except those of type "help" gets the warning colour passed to
            // markRequired.
            if (field.fieldModel.fieldType != "help")
                field.markRequired(context.resources.getColor(R.color.dynamic_field_warning))
        }

        titleText.text = title

        imageLoader.loadImage(icon, iconImage)

        if (hideEditButton) {
            editButton.visibility = View.GONE
        } else {
            editButton.visibility = View.VISIBLE
            // The click passes this group's id; with a null callback the button shows but does
            // nothing.
            editButton.setOnClickListener { onEditGroupButtonClick?.invoke(id) }
        }

        return ScrollView(context).apply { addView(layout) }
    }

    fun getFieldModels(ignoreDependencies: Boolean): List<FieldValueModel> {
        val result = arrayListOf<FieldValueModel>()
        // A field is reported only if it is visible and getValue returns non-null, so a
        // TextFieldView, whose value is always null, never appears.
        fields.filter { isFieldVisible(it, ignoreDependencies) }.forEach { fieldModel ->
            fieldModel.getValue()?.let { valueModel ->
                val fieldValueModel = FieldValueModel(
                        id,
                    fieldModel.getFieldName(),
                        valueModel
                )
                // Without a listener on the field model, changed is false.
                fieldValueModel.changed =
                        fieldModel.fieldModel.listener?.isRequiredApproval ?: false
                result.add(fieldValueModel)
            }
        }
        return result
    }

    fun getId(): String {
        return id
    }

    fun refreshVisibility() {
        // Uses the default ignoreDependencies = false, so dependency rules apply here even if
        // createGroupView ignored them.
        for ((dynamicField, view) in fieldViews)
            if (isFieldVisible(dynamicField))
                view.visibility = View.VISIBLE
            else
                view.visibility = View.GONE
    }

    data class FieldViewModel(val dynamicField: FormField, val view: View)
}
