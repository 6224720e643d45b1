/*
 * Presents a single-choice field as a radio group built at runtime from the model's variants,
 * sorted by ord, with each button tagged by its variant key. Checking a button stores that key in
 * the model's value, notifies onChangeListener and then onSelectedListener, and moves focus to the
 * group's parent. setValue and getValue both work through fieldModel.value rather than reading the
 * buttons. setValue needs createView to have run first, because it uses the radio group and the
 * saved context.
 */
package app.field

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import app.model.FieldModel
import app.model.ValueModel
import app.model.VariantModel
import android.view.ContextThemeWrapper
import util.DimensionUtils
import ru.calcul.resoleasing.R

class RadioButtonField(private val onChangeListener:((fieldId: String, value: ValueModel?, text: String) -> Unit)?,
                       fieldModel: FieldModel,
                       private val onSelectedListener: (() -> Unit)?,
                       onApprove: ((fieldModel: FieldModel) -> Unit)?)
    : FormField(fieldModel, onApprove) {

    class OptionOrderComparator : Comparator<VariantModel> {

        /**
         * sortedWith is stable, so variants with equal ord keep their original order.
         */
        override fun compare(first: VariantModel, second: VariantModel): Int {
            return compareValues(first.ord, second.ord)
        }
    }

    private lateinit var maskView: View
    private lateinit var titleText: TextView
    private lateinit var commentText: TextView
    private lateinit var radioGroup: RadioGroup
    /**
     * Kept so setValue can reach applyWarning after the view is built.
     */
    private lateinit var mContext: Context

    private var labelViews: List<TextView> = emptyList()
    /**
     * Never filled here, so applyEnabledState and applyWarning receive an empty input list.
     */
    private var inputViews: List<AppCompatEditText> = emptyList()

    override fun getTitleView(): TextView {
        return titleText
    }

    override fun createView(context: Context): View {
        this.mContext = context

        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val fieldView = layoutInflater.inflate(R.layout.radiobuttons_field_layout, null, false)

        maskView = fieldView.findViewById(R.id.mask)
        titleText = fieldView.findViewById(R.id.titleText)
        commentText = fieldView.findViewById(R.id.commentText)
        maskView.visibility = View.GONE

        // view group
        val contentLayout = fieldView.findViewById<LinearLayout>(R.id.contentLayout)

        titleText.text = fieldModel.title

        // build the radio group with one button per variant, ordered by ord
        val radioGroupView = RadioGroup(context)
        val radioGroupLayout = radioGroupView
        for (option in fieldModel.variants.sortedWith(OptionOrderComparator())) {
            // Wrapping the context applies RadioButtonTheme to each button.
            val radioButton = RadioButton(ContextThemeWrapper(radioGroupLayout.context, R.style.RadioButtonTheme))
            // The tag carries the variant key; the change listener reads it, and findViewWithTag
            // uses it to restore a selection.
            radioButton.tag = option.key
            radioButton.text = option.text
            radioGroupLayout.addView(radioButton)
        }

        radioGroup = radioGroupView as RadioGroup
        // Only the left padding changes, to the pixel equivalent of -4 dp.
        radioGroup.setPadding(DimensionUtils.dpToPx(context, -4), radioGroup.paddingTop, radioGroup.paddingRight, radioGroup.paddingBottom)

        // The key is stored in the model's value, which is created if the model has none yet.
        radioGroup.setOnCheckedChangeListener { mRadioGroup, checkedId ->

            mRadioGroup.findViewById<RadioButton>(checkedId)?.let { radiobutton ->
                val value = radiobutton.tag as String
                (fieldModel.value ?: ValueModel(isValidate = false).also { fieldModel.value = it }).value = value

                // The listeners run after the key is stored, so they see the updated value.
                onChangeListener?.invoke(fieldModel.fieldId, fieldModel.value, radiobutton.text.toString())
                onSelectedListener?.invoke()

                (mRadioGroup.parent as? View)?.apply {
                    // Making the parent focusable and requesting focus pulls focus away from
                    // whichever view held it.
                    isFocusable = true
                    isFocusableInTouchMode = true
                    requestFocus()
                }
            }
        }

        // Checking a button here goes through the group, so the change listener above runs during
        // createView and both callbacks fire for the restored value.
        fieldModel.value?.let { valueModel ->
            radioGroup.findViewWithTag<RadioButton>(valueModel.value)?.let {
                it.isChecked = true
            }
        }

        contentLayout.addView(radioGroup)

        labelViews = listOf(titleText)

        fieldModel.listener?.let {
            maskView.visibility = View.VISIBLE

            requestApprove(
                    context,
                    commentText,
                    it,
                    maskView,
                    labelViews,
                    container = fieldView)
        } ?: applyEnabledState(
                context,
                maskView,
                commentText,
                labelViews,
                inputViews,
                fieldView)

        return fieldView
    }

    override fun setValue(value: ValueModel?, valueText: String, isValidationError: Boolean) {
        // The model is replaced first; a null value clears it but leaves any previously checked
        // button checked.
        fieldModel.value = value
        value?.let { valueModel ->
            radioGroup.findViewWithTag<RadioButton>(valueModel.value)?.let {
                it.isChecked = true
            }
        }

        if (isValidationError) {
            applyWarning(
                    mContext,
                    commentText,
                    labelViews,
                    inputViews)
        }
    }

    override fun formatValue(value: ValueModel?): String {
        // find takes the first variant with a matching key.
        return fieldModel.variants.find { it.key == value?.value }?.text ?: ""
    }

    override fun getValue(): ValueModel? {
        val result = fieldModel.value

        // When the field is required and has variants, a value counts only if it has a non-empty
        // value or non-empty keys, and it is then marked valid in place. Otherwise a new invalid
        // ValueModel is returned; for example, a null stored value gives isValidate false.
        return if (fieldModel.isRequired) {
            return if (fieldModel.variants.isNotEmpty()) {
                result
                        ?.takeIf { model ->
                            model.value.isNullOrEmpty().not()
                            || model.keys.orEmpty().isEmpty().not()
                        }
                        ?.apply { isValidate = true }
                        ?: ValueModel(isValidate = false)
            } else {
                // With no variants nothing can be chosen, so a required field passes.
                ValueModel(isValidate = true)
            }
        } else {
            // Optional fields return the stored value as it is, possibly null, after marking it
            // valid.
            result?.isValidate = true
            result
        }
    }
}
