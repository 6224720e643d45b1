/*
 * Edits a policy number as two text inputs, seria and number, which are kept in the value model's
 * data map. createView inflates the layout and prefills both inputs from any existing data. It
 * then hands the label and input lists either to the approval flow, when the model has a listener,
 * or to the enabled-state styling. getValue reads the inputs once the view exists, falls back to
 * the model's data before that, and converts the result into a string map. setValue only applies
 * the warning styling, and formatValue joins the two parts for display.
 */
package app.field

import android.content.Context
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.model.FieldModel
import app.model.PolicyNumberModel
import app.model.ValueModel
import ru.calcul.resoleasing.R

class PolicyNumberField(fieldModel: FieldModel,
                        onApprove: ((fieldModel: FieldModel) -> Unit)?)
    : FormField(fieldModel, onApprove) {

    private lateinit var maskView: View
    private lateinit var titleText: TextView
    private lateinit var commentText: TextView
    private lateinit var seriaEdit: AppCompatEditText
    private lateinit var numberEdit: AppCompatEditText

    private var labelViews: List<TextView> = emptyList()
    private var inputViews: List<AppCompatEditText> = emptyList()

    /**
     * Subclassing TypeToken keeps the Map<String, String> type argument at runtime, so Gson can
     * deserialize into it.
     */
    class StringMapTypeToken : TypeToken<Map<String, String>>()

    override fun getTitleView(): TextView {
        return titleText
    }

    override fun createView(context: Context): View {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val fieldView = layoutInflater.inflate(R.layout.policy_number_field_layout, null, false)

        maskView = fieldView.findViewById(R.id.mask)
        titleText = fieldView.findViewById(R.id.titleText)
        commentText = fieldView.findViewById(R.id.commentText)
        // The mask starts hidden and is shown only on the approval path below.
        maskView.visibility = View.GONE

        seriaEdit = fieldView.findEditText(R.id.seriaEdit)
        numberEdit = fieldView.findEditText(R.id.numberEdit)

        titleText.text = fieldModel.title
        // Missing parts of the stored model become empty text rather than null.
        fieldModel.value?.data?.let { map ->
            val policyNumberModel = fromMap(map, PolicyNumberModel::class.java)
            seriaEdit.setText(policyNumberModel?.seria ?: "")
            numberEdit.setText(policyNumberModel?.number ?: "")
        }

        with(seriaEdit) {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        }

        with(numberEdit) {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        }

        // Both lists must be filled before requestApprove or applyEnabledState runs, and setValue
        // reuses them later.
        labelViews = listOf(
                titleText,
                fieldView.findViewById<TextView>(R.id.serialNumberTitleText))
        inputViews = listOf(
                seriaEdit,
                numberEdit)

        // With a listener the field waits for approval behind the visible mask; without one it is
        // styled by applyEnabledState.
        fieldModel.listener?.let {
            maskView.visibility = View.VISIBLE

            requestApprove(
                    context,
                    commentText,
                    it,
                    maskView,
                    labelViews,
                    inputViews,
                    fieldView)
        } ?: applyEnabledState(
                context,
                maskView,
                commentText,
                labelViews,
                inputViews,
                fieldView)

        return fieldView
    }

    /**
     * The value and text are not written back into the inputs; only the warning state changes.
     */
    override fun setValue(value: ValueModel?, valueText: String, isValidationError: Boolean) {
        if (isValidationError) {
            applyWarning(
                    seriaEdit.context,
                    commentText,
                    labelViews,
                    inputViews)
        }
    }

    override fun formatValue(value: ValueModel?): String {
        // For seria "AB" and number null this gives "AB "; null data gives an empty string.
        return fromMap(value?.data, PolicyNumberModel::class.java)?.let { "${it.seria ?: ""} ${it.number ?: ""}" } ?: ""
    }

    override fun getValue(): ValueModel {
        // Before createView the edit fields are uninitialized, so the stored data is used instead.
        val result = if (::seriaEdit.isInitialized) {
            val serial = seriaEdit.text.toString()
            val number = numberEdit.text.toString()

            PolicyNumberModel(serial, number)
        } else {
            fieldModel.value?.data?.let { fromMap(it, PolicyNumberModel::class.java) }
        }

        val gson = Gson()

        // Round-tripping through JSON turns the model into a string map whose keys are Gson's
        // names for PolicyNumberModel's fields.
        val v = gson.toJson(result)
        val m = gson.fromJson<Map<String, String>>(v, StringMapTypeToken().type)

        // a required field is valid only when both parts are non-blank
        val validate = if (fieldModel.isRequired) {
            // For seria "  " and number "123" the trimmed seria is empty, so validate is false.
            listOf(result?.seria ?: "", result?.number ?: "").all {
                it.trim().isNotEmpty()
            }
        } else {
            true
        }

        return ValueModel(m, isValidate = validate)
    }
}
