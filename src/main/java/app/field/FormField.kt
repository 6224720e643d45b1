/*
 * Base class for dynamic form fields, with a factory that picks a concrete field class from the
 * model's type string. Subclasses build their views in createView and expose values through
 * getValue and setValue. The base class supplies the shared styling. applyWarning and
 * applyEnabledState set accent and tint colours. requestApprove sets warning colours and places a
 * mask over the field that either forwards taps to onApprove or swallows them. formatFieldValue
 * builds a throwaway field with no callbacks only to call its formatValue.
 */
package app.field

import android.content.Context
import android.graphics.PorterDuff
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.isVisible
import app.model.FieldModel
import app.model.FormApprovalModel
import app.model.ValueModel
import app.model.VariantModel
import com.google.gson.Gson
import ru.calcul.resoleasing.R

abstract class FormField(
    val fieldModel: FieldModel,
    private val onApprove: ((FieldModel) -> Unit)?
) {
    /**
     * Subclasses create their views here. markRequired reads getTitleView, so it should only be
     * called after this.
     */
    abstract fun createView(context: Context): View
    abstract fun getTitleView(): TextView
    abstract fun getValue(): ValueModel?
    abstract fun setValue(value: ValueModel?, text: String, validate: Boolean)
    fun getFieldName(): String = fieldModel.fieldId

    companion object FieldFactory {

        fun formatFieldValue(
            fieldModel: FieldModel, value: ValueModel?
        ): String? {
            // bindValues is true so that the type-specific class is built. No group id or
            // callbacks are needed because the field is only used for formatting. The result is
            // null when the type is unknown.
            return createField(
                fieldModel, "", true,
                null, null, null, null, null, null, null, null, null
            )?.formatValue(value)
        }

        fun createField(
            fieldModel: FieldModel, groupId: String,
            bindValues: Boolean,
            onSelectorChange: ((String, String, List<VariantModel>, ValueModel?) -> Unit)?,
            onSearchChange: ((String, String, List<VariantModel>, ValueModel?) -> Unit)?,
            onCheckboxesChange: ((String, String, List<VariantModel>, ValueModel?) -> Unit)?,
            onClear: (() -> Unit)?,
            onDateChang: ((String, String, List<VariantModel>, ValueModel?) -> Unit)?,
            onDateTimeChang: ((String, String, List<VariantModel>, ValueModel?) -> Unit)?,
            onDocumentChange: ((String, String, ValueModel?) -> Unit)?,
            onRadioChange: ((String, ValueModel?, String) -> Unit)?,
            onApprove: ((FieldModel) -> Unit)?,
            highlight: Boolean = false,
        ): FormField? {
            // Unlisted types fall through to the final null. With bindValues false, every listed
            // type becomes a HighlightTextField that receives highlight. Otherwise the inner when
            // picks the class: "datetime" maps to DateTimeField with onDateTimeChang, and both
            // "passport" and "driveLicense" receive onDocumentChange.
            when (fieldModel.fieldType) {
                "text", "number", "selector", "selectorSearch", "checkboxes",
                "radiobuttons", "date", "datetime", "help",
                "autoRegNumber", "passport", "vin",
                "driveLicense", "STS", "policyNumber",
                "fio", "size3d" ->
                    return if (!bindValues) {
                        HighlightTextField(fieldModel, onApprove, highlight)
                    } else {
                        when (fieldModel.fieldType) {
                            "text" -> TextField(fieldModel, onApprove)
                            "number" -> NumericFieldView(fieldModel, onApprove)
                            "autoRegNumber" -> UpperCaseAlphanumericField(fieldModel, onApprove)
                            "checkboxes" -> GroupedField(
                                fieldModel,
                                groupId,
                                onCheckboxesChange,
                                onApprove
                            )
                            "radiobuttons" -> RadioButtonField(
                                onRadioChange,
                                fieldModel, onClear, onApprove
                            )
                            "selector" -> GroupedDropdownField(
                                fieldModel,
                                groupId,
                                onSelectorChange,
                                onApprove
                            )
                            "selectorSearch" -> GroupedListField(
                                fieldModel,
                                groupId,
                                onSearchChange,
                                onApprove
                            )
                            "date" -> NormalizedValueField(fieldModel,
                                groupId, onDateChang, onApprove)
                            "datetime" -> DateTimeField(fieldModel,
                                groupId, onDateTimeChang, onApprove)
                            "help" -> TextFieldView(fieldModel, onApprove)
                            "passport" -> PassportFieldView(fieldModel,
                                groupId, onDocumentChange, onApprove)
                            "vin" -> UpperCaseLatinField(fieldModel, onApprove)
                            "driveLicense" -> DriveLicenseField(fieldModel,
                                groupId, onDocumentChange, onApprove)
                            "STS" -> SerialNumberField(fieldModel, onApprove)
                            "policyNumber" -> PolicyNumberField(fieldModel, onApprove)
                            "fio" -> FioField(fieldModel, onApprove)
                            "size3d" -> Size3dField(fieldModel, onApprove)
                            else -> null
                        }
                    }
            }
            return null
        }
    }

    /**
     * Default display text is empty; fields that show a readable value override this.
     */
    open fun formatValue(value: ValueModel?): String {
        return ""
    }

    /**
     * For a required field, appends " *" to the current title and colours only the last character.
     * For example, "Number" becomes "Number *" (length 8), and the span covers 7 to 8. A field
     * that isn't required is reset to the model's title.
     */
    open fun markRequired(primaryColor: Int) {
        val titleView = getTitleView()
        if (fieldModel.isRequired) {
            val title = "${titleView.text} *"
            titleView.text = ""
            val spannable = SpannableString(title)
            spannable.setSpan(
                ForegroundColorSpan(primaryColor),
                title.length - 1, title.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            titleView.append(spannable)
        } else {
            titleView.text = fieldModel.title
        }
    }

    /**
     * Hides the comment, gives titles the accent colour and tints input backgrounds with SRC_ATOP.
     * mutate keeps the tint from spreading to other views that share the same drawable state.
     */
    protected fun applyWarning(
        context: Context, commentText: TextView,
        warningTitles: List<TextView>, warningEdits: List<AppCompatEditText>
    ) {
        commentText.isVisible = false
        warningTitles.forEach { title ->
            title.setTextColor(context.resources.getColor(R.color.colorAccent))
        }
        warningEdits.forEach { title ->
            title.background.mutate()
                .setColorFilter(
                    context.resources.getColor(R.color.mainTint), PorterDuff.Mode.SRC_ATOP
                )
        }
    }

    /**
     * Sets the Done keyboard action and a raw text input type; callers may set their own inputType
     * afterwards.
     */
    protected fun findEditText(view: View, editId: Int): AppCompatEditText {
        val edit = view.findViewById<AppCompatEditText>(editId).apply {
            imeOptions = EditorInfo.IME_ACTION_DONE;
            setRawInputType(InputType.TYPE_CLASS_TEXT)
        }
        return edit
    }

    /**
     * Needs its own JVM name because, as an extension, it compiles to the same (View, Int)
     * signature as the member above.
     */
    @JvmName("findEditTextIn")
    protected fun View.findEditText(editId: Int): AppCompatEditText = findEditText(this, editId)

    /**
     * Reified shortcut so callers can write map.fromMap<T>() without passing a Class.
     */
    protected inline fun <reified T> Map<String, String?>.fromMap(): T? = fromMap(this, T::class.java)

    /**
     * Serialises the map to JSON and parses the result as clazz, so map keys must match the
     * target's field names.
     */
    open fun <T> fromMap(map: Map<String, String?>?, clazz: Class<T>): T? {
        val gson = Gson()
        val json = gson.toJson(map)
        return gson.fromJson(json, clazz)
    }

    /**
     * Resets colours the same way as applyWarning and hides the mask. The editable check runs only
     * when both mask and container are given. A non-editable field gets a visible, clickable mask
     * with no listener, so taps stop there, and its container is dimmed to half opacity and
     * disabled.
     */
    protected fun applyEnabledState(
        context: Context, mask: View?, commentText: TextView,
        warningTitles: List<TextView>,
        warningEdits: List<AppCompatEditText>, container: View?
    ) {
        commentText.isVisible = false
        mask?.isVisible = false
        warningTitles.forEach { title ->
            title.setTextColor(context.resources.getColor(R.color.colorAccent))
        }
        warningEdits.forEach { title ->
            title.background.mutate()
                .setColorFilter(context.resources.getColor(R.color.mainTint), PorterDuff.Mode.SRC_ATOP)
        }
        if (mask != null && container != null) {
            if (!fieldModel.getIsEditableOrDefault()) {
                mask.isVisible = true
                mask.isClickable = true
                container.alpha = 0.5f
                container.isEnabled = false
            } else {
                mask.isVisible = false
                container.alpha = 1f
                container.isEnabled = true
            }
        }
    }

    protected fun requestApprove(
        context: Context, commentText: TextView,
        formApprovalModel: FormApprovalModel, mask: View? = null,
        warningTitles: List<TextView> = listOf(),
        warningEdits: List<AppCompatEditText> = listOf(), container: View? = null
    ) {
        // When approval is required, the comment is shown, and its text is replaced only by a
        // non-empty model comment. Titles and inputs get the warning colour. Otherwise it styles
        // the field exactly like applyWarning.
        if (formApprovalModel.isRequiredApproval) {
            commentText.isVisible = true
            if (formApprovalModel.comment.isNotEmpty()) commentText.text = formApprovalModel.comment
            warningTitles.forEach { title ->
                title.setTextColor(context.resources.getColor(R.color.dynamic_field_warning))
            }
            warningEdits.forEach { title ->
                title.background.mutate()
                    .setColorFilter(context.resources.getColor(R.color.dynamic_field_warning),
                        PorterDuff.Mode.SRC_ATOP)
            }
        } else {
            applyWarning(context, commentText, warningTitles, warningEdits)
        }

        // The mask stays over the field; only editable fields forward clicks to the approval callback
        if (mask != null && container != null) {
            if (fieldModel.getIsEditableOrDefault()) {
                mask.isVisible = true
                mask.setOnClickListener { onApproveClick(it) }
                // The container's enabled state is left unchanged here; the visible mask takes
                // every tap either way.
                container.alpha = 1f
            } else {
                mask.isVisible = true
                mask.setOnClickListener { ignoreClick(it) }
                container.alpha = 0.5f
            }
        }
    }

    private fun onApproveClick(view: View) {
        onApprove?.invoke(fieldModel)
    }

    /**
     * Empty on purpose, so the mask still consumes taps on non-editable fields without doing
     * anything.
     */
    private fun ignoreClick(view: View) {
    }
}
