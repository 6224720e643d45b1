/*
 * Renders a passport form field with series, number, issuer, issue date, division code and
 * registration address, fills it from the map stored in the field model, and turns the edits back
 * into a map-backed ValueModel. createView must run first: it inflates the layout, binds the
 * lateinit views, installs digit masks and chooses approval or enabled mode. The issue date is
 * never typed. A click reports the stored date through onValueChanged, and setValue later writes a
 * date into passportData and the date text. getValue reads the edits once they are bound and
 * otherwise falls back to the stored model.
 */
package app.field

import android.content.Context
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import app.model.FieldModel
import app.model.PassportModel
import app.model.ValueModel
import app.util.DateFormatter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ru.calcul.resoleasing.R
import ru.tinkoff.decoro.MaskImpl
import ru.tinkoff.decoro.parser.UnderscoreDigitSlotsParser
import ru.tinkoff.decoro.watchers.MaskFormatWatcher
import java.util.Date
import java.util.Locale

class PassportFieldView(
    fieldModel: FieldModel,
    private val groupId: String,
    private val onValueChanged: ((groupId: String, fieldId: String, value: ValueModel?) -> Unit)?,
    onApprove: ((fieldModel: FieldModel) -> Unit)?
) : FormField(fieldModel, onApprove) {

    private lateinit var titleText: TextView
    private lateinit var maskView: View
    private lateinit var seriaEdit: AppCompatEditText
    private lateinit var numberEdit: AppCompatEditText
    private lateinit var issuedByEdit: AppCompatEditText
    private lateinit var issuedDateEdit: AppCompatEditText
    private lateinit var issuedCodeEdit: AppCompatEditText
    private lateinit var regAddressEdit: AppCompatEditText
    private lateinit var commentText: TextView

    private var valueViews: List<AppCompatEditText> = emptyList()
    private var titleViews: List<TextView> = emptyList()

    /**
     * Holds the issue date in its stored, unformatted form; getValue and the date click read it
     * here, because issuedDateEdit only shows display text.
     */
    private var passportData: PassportModel? = null

    private var appContext : Context? = null

    override fun createView(context: Context) : View {
        val inflater = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        val comboField = inflater.inflate(R.layout.passport_field_layout, null, false)
        appContext = context.applicationContext
        maskView = comboField.findViewById(R.id.mask)
        titleText = comboField.findViewById(R.id.titleText)
        maskView.visibility = View.GONE
        seriaEdit = comboField.findEditText(R.id.seriaEdit)
        numberEdit = comboField.findEditText(R.id.numberEdit)
        issuedByEdit = comboField.findEditText(R.id.issuedByEdit)
        issuedDateEdit = comboField.findEditText(R.id.issuedDateEdit)
        issuedCodeEdit = comboField.findEditText(R.id.issuedCodeEdit)
        regAddressEdit = comboField.findEditText(R.id.regAddressEdit)
        commentText = comboField.findViewById(R.id.commentText)
        titleText.text = fieldModel.title

        // Not focusable, so a tap reaches the click listener instead of opening the keyboard.
        issuedDateEdit.isFocusable = false
        issuedDateEdit.setOnClickListener {
            // Sends the stored issue date, or null when there is no passport data, keyed by this
            // group and field id.
            onValueChanged?.invoke(groupId, fieldModel.fieldId, ValueModel(value = passportData?.issuedDate))
            (it.parent as View).let { view ->
                with (view) {
                    // The parent becomes focusable and takes focus, pulling focus off whichever
                    // edit held it.
                    isFocusable = true
                    isFocusableInTouchMode = true
                    requestFocus()
                }
            }
        }

        // Each underscore becomes one digit slot, and a terminated mask stops input after the last
        // slot; "___-___" takes six digits shown as 123-456.
        applyInputMask("____", seriaEdit)
        applyInputMask("______", numberEdit)
        applyInputMask("___-___", issuedCodeEdit)

        val valueData = fieldModel.value?.data
        if (valueData != null) {
            val passport = valueData.fromMap<PassportModel>()
            passportData = passport
            if (passport != null) {
                seriaEdit.setText(passport.seria)
                numberEdit.setText(passport.number)
                issuedByEdit.setText(passport.issuedBy)
                // The display text is the formatted date lowercased with every dot removed; the
                // raw value stays in passportData.
                issuedDateEdit.setText(DateFormatter.formatDate(passport.issuedDate).lowercase(Locale.getDefault()).replace(".", ""))
                issuedCodeEdit.setText(passport.issuedCode)
                regAddressEdit.setText(passport.regAddress)
            }
        }

        // The three free-text edits get sentence capitalisation; the masked edits keep the phone
        // input type set in applyInputMask.
        arrayOf(issuedByEdit, issuedDateEdit, regAddressEdit).forEach { editText ->
            editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        }

        // These two lists go together to the approval, enabled-state and warning helpers.
        titleViews = listOf(
            titleText,
            comboField.findViewById(R.id.serialNumberTitleText),
            comboField.findViewById(R.id.issuedByTitleText),
            comboField.findViewById(R.id.issuedDateTitleText),
            comboField.findViewById(R.id.issuedCodeTitleText),
            comboField.findViewById(R.id.regAddressTitleText))

        valueViews = listOf(
            seriaEdit, numberEdit, issuedByEdit, issuedDateEdit, issuedCodeEdit, regAddressEdit)

        // With a listener the mask is shown and approval is requested; without one the enabled
        // state is applied.
        fieldModel.listener?.let {
            maskView.visibility = View.VISIBLE
            requestApprove(context, commentText, it, maskView, titleViews, valueViews, comboField)
        } ?: run {
            applyEnabledState(context, maskView, commentText, titleViews, valueViews, comboField)
        }
        return comboField
    }

    private fun applyInputMask(mask: String, edit: EditText) {
        val maskSlots = UnderscoreDigitSlotsParser().parseSlots(mask)
        // setRawInputType gives a number-oriented keyboard without replacing the key listener, as
        // assigning inputType would.
        MaskFormatWatcher(MaskImpl.createTerminated(maskSlots)).installOn(edit)
        edit.setRawInputType(InputType.TYPE_CLASS_PHONE)
    }

    override fun formatValue(value: ValueModel?): String {
        val passport = value?.data?.fromMap<PassportModel>()
        // Empty when there is no passport or no issue date.
        val date = passport?.issuedDate?.let { DateFormatter.formatDate(it).lowercase(Locale.getDefault()).replace(".", "") } ?: ""
        // Returns an empty string when no PassportModel can be read from the value's map.
        return passport?.let {
            val seriaPart = it.seria
            val numberPart = it.number
            val issuedByPart = it.issuedBy
            val issuedDatePart = date
            val issuedCodePart = it.issuedCode
            val regAddressPart = it.regAddress
            "$seriaPart $numberPart, выдан $issuedByPart, дата выдачи: $issuedDatePart, код подразделения: $issuedCodePart, адрес регистрации: $regAddressPart"
        } ?: ""
    }

    override fun getTitleView(): TextView {
        return titleText
    }

    override fun getValue(): ValueModel {
        // The isInitialized check lets getValue run before createView; in that case it returns the
        // passport from the stored value.
        val passport = if (this::seriaEdit.isInitialized) {
            val series = seriaEdit.text.toString()
            val number = numberEdit.text.toString()
            val issuedBy = issuedByEdit.text.toString()
            // Taken from passportData, not from the edit, whose text is the reformatted display
            // date.
            val issuedDate = passportData?.issuedDate ?: ""
            val regAddress = regAddressEdit.text.toString()
            val issuedCode = issuedCodeEdit.text.toString()
            PassportModel(series, number, issuedBy, issuedDate, issuedCode, regAddress)
        }
        else {
            fieldModel.value?.data?.fromMap<PassportModel>()
        }
        // Gson turns the model into Map<String, String> by serialising it to JSON and parsing that
        // back; a null passport becomes the JSON "null" and so null data.
        with (Gson()) {
            return ValueModel(
                data = fromJson<Map<String, String>>(toJson(passport), object : TypeToken<Map<String, String>>() {}.type),
                isValidate = fieldModel.isRequired.let {
                    // Valid when the field is optional, or when all six parts are non-blank after
                    // trimming; an issuedCode of "   " makes a required field invalid.
                    !it || listOf(passport?.seria,
                        passport?.number,
                        passport?.issuedBy,
                        passport?.issuedDate,
                        passport?.issuedCode,
                        passport?.regAddress)
                        .none { value -> (value ?: "").trim().isEmpty() }
                })
        }
    }

    override fun setValue(value: ValueModel?, approveComment: String, warning: Boolean) {
        val valueData = value?.data
        // When the value carries a map, its issuedDate overwrites value.value, which changes the
        // caller's ValueModel.
        if (value != null && valueData != null) {
            value.value = valueData.fromMap<PassportModel>()?.issuedDate
        }
        val date = value?.value ?: ""
        val parsedDate = DateFormatter.parseDate(date)
        val dateTime = value?.value?.let { DateFormatter.formatDate(it).lowercase(Locale.getDefault()).replace(".", "") } ?: ""
        // A date that is not strictly before now is rejected with a toast, and passportData and
        // the date text stay unchanged.
        if (!(parsedDate.before(Date()))) {
            Toast.makeText(issuedDateEdit.context,"Ошибка! Дата выдачи не может быть позднее сегодняшнего дня",
                Toast.LENGTH_SHORT).show()
        }
        else {
            // Creates an empty model so the date can be stored even when no passport data was
            // loaded.
            if (passportData == null) passportData = PassportModel("", "","", "", "", "")
            passportData?.issuedDate = date
            issuedDateEdit.setText(dateTime)
        }
        // The warning is applied whether or not the date was accepted.
        if (warning) {
            seriaEdit.context.let {
                applyWarning(it, commentText, titleViews, valueViews)
            }
        }
    }
}
