/*
 * Builds a driving-licence form field with series, number and issue-date inputs. createView
 * inflates the layout and fills the inputs from the field model's stored data. If the model has a
 * listener, the field shows the approval state; otherwise it shows the normal enabled state. The
 * issue date can't be typed: clicking it sends the stored date to onValueChange, and setValue
 * stores a date passed in and shows it. getValue rebuilds the licence from the inputs and marks it
 * invalid when a required part is blank.
 */
package app.field

import android.content.Context
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.isVisible
import app.model.DriveLicenseModel
import app.model.FieldModel
import app.model.ValueModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Locale
import ru.calcul.resoleasing.R
import app.util.DateFormatter

class DriveLicenseField(
    fieldModel: FieldModel, private val groupId: String,
    private val onValueChange: ((String, String, ValueModel?) -> Unit)?,
    onApprove: ((FieldModel) -> Unit)?
) : FormField(fieldModel, onApprove) {

    private lateinit var maskView: View
    private lateinit var titleText: TextView
    private lateinit var seriaEdit: AppCompatEditText
    private lateinit var numberEdit: AppCompatEditText
    private lateinit var issuedDateEdit: AppCompatEditText
    private lateinit var commentText: TextView
    /**
     * Parsed licence. Its issuedDate is the only date getValue reads, since the date input only
     * displays text.
     */
    private var document: DriveLicenseModel? = null

    /**
     * Filled in createView so the base-class colouring helpers can tint all titles and inputs
     * together; both lists stay empty until then.
     */
    private var warningTitles: List<TextView> = listOf()
    private var warningEdits: List<AppCompatEditText> = listOf()

    override fun createView(context: Context): View {
        val layoutInflater: LayoutInflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layout = layoutInflater.inflate(R.layout.drive_license_field_layout, null, false)
        maskView = layout.findViewById(R.id.mask)
        maskView.isVisible = false
        titleText = layout.findViewById(R.id.titleText)
        seriaEdit = findEditText(layout, R.id.seriaEdit)
        numberEdit = findEditText(layout, R.id.numberEdit)
        issuedDateEdit = findEditText(layout, R.id.issuedDateEdit)
        commentText = layout.findViewById(R.id.commentText)

        titleText.text = fieldModel.title

        issuedDateEdit.apply {
            // Not focusable, so a tap reaches the click listener instead of placing a cursor for
            // typing.
            isFocusable = false
            setOnClickListener(this@DriveLicenseField::onIssuedDateClicked)
        }

        // Stored data is turned into the model through a JSON round trip. The shown date gets the
        // same lowercase, dot-free treatment as in formatValue.
        fieldModel.value?.data?.let { data ->
            document = fromMap(data, DriveLicenseModel::class.java)
            document?.let {
                seriaEdit.setText(it.seria)
                numberEdit.setText(it.number)
                issuedDateEdit.setText(DateFormatter.formatIssuedDate(it.issuedDate)
                    .lowercase(Locale.getDefault())
                    .replace(".", ""))
            }
        }

        warningTitles = listOf(titleText, layout.findViewById(R.id.serialNumberTitleText),
            layout.findViewById(R.id.issuedDateTitleText))
        warningEdits = listOf(seriaEdit, numberEdit, issuedDateEdit)
        // Assigned after findEditText set a raw text type, so every input ends up as plain text
        // with sentence capitalisation.
        warningEdits.forEach { edit -> edit.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES }

        // A listener means approval mode: the mask is shown, and requestApprove chooses the
        // colours and what mask taps do. Without one, applyEnabledState sets colours and the
        // editable or disabled look.
        fieldModel.listener?.let {
            maskView.isVisible = true
            requestApprove(
                context, commentText, it, maskView,
                warningTitles, warningEdits, layout
            )
        } ?: run {
            applyEnabledState(
                context, maskView, commentText,
                warningTitles, warningEdits, layout
            )
        }
        return layout
    }

    override fun formatValue(value: ValueModel?): String {
        val document = fromMap(value?.data, DriveLicenseModel::class.java)
        var issued = ""
        document?.issuedDate?.let {
            DateFormatter.formatIssuedDate(it)?.let { d ->
                issued = d.lowercase(Locale.getDefault()).replace(".", "")
            }
        }
        // A null document gives "". Otherwise, with series "12 34", number "567890" and a
        // formatted date "01.02.2020", the result is "12 34 567890, дата выдачи: 01022020".
        return document?.let {
            "${it.seria} ${it.number}, дата выдачи: $issued"
        } ?: ""
    }

    override fun getValue(): ValueModel {
        // Before createView runs, the lateinit inputs don't exist, so the value falls back to the
        // model's stored data. Once the view exists, the date still comes from document and not
        // from the date input.
        val document = if (this::seriaEdit.isInitialized) {
            val data = DriveLicenseModel(
                seriaEdit.text.toString(), numberEdit.text.toString(),
                document?.issuedDate ?: ""
            )
            data
        } else {
            fieldModel.value?.data?.let { fromMap(it, DriveLicenseModel::class.java) }
        }
        var validate = true
        // For a required field, a blank series, number or date makes the value invalid, and so
        // does a null document. A field that isn't required is always valid.
        if (fieldModel.isRequired) {
            validate = listOf(document?.seria ?: "", document?.number ?: "",
                document?.issuedDate ?: "").firstOrNull { it.isBlank() } == null
        }
        // Converts the licence into a string map by serialising it to JSON and parsing it back.
        return ValueModel(
            Gson().fromJson(
                Gson().toJson(document),
                object : TypeToken<Map<String, String?>>() {}.type
            ), isValidate = validate
        )
    }

    override fun setValue(value: ValueModel?, text: String, validate: Boolean) {
        // Needs createView to have run, because it writes to the lateinit inputs. An empty
        // document is created so the date can be kept even when there was no stored data.
        if (document == null) document = DriveLicenseModel("", "", "")
        document?.issuedDate = value?.value ?: ""
        var issued = ""
        value?.value?.let {
            DateFormatter.formatIssuedDate(it)?.let { d ->
                issued = d.lowercase(Locale.getDefault()).replace(".", "")
            }
        }
        issuedDateEdit.setText(issued)
        // Applies the same accent title colour and tinted input backgrounds as the enabled state,
        // and hides the comment.
        if (validate) {
            applyWarning(
                seriaEdit.context, commentText, warningTitles, warningEdits
            )
        }
    }

    override fun getTitleView(): TextView {
        return titleText
    }

    private fun onIssuedDateClicked(v: View) {
        // Sends the stored date, or null if there is none, keyed by group id and field id.
        onValueChange?.invoke(groupId, fieldModel.fieldId,
            ValueModel(value = document?.issuedDate)
        )
        // Gives focus to the parent view so that none of the text inputs keeps it.
        val parentForm = v.parent as View
        parentForm.isFocusable = true
        parentForm.isFocusableInTouchMode = true
        parentForm.requestFocus()
    }
}
