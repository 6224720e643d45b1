/*
 * Edits a series and number pair that is kept in ValueModel.data as a string map. createView
 * inflates its own layout and fills both inputs from the stored map. It then shows the mask and
 * requests approval when the model has a listener, and otherwise applies the enabled state.
 * getValue reads the inputs once the view exists, or the stored data before that, and converts the
 * pair back into a map. setValue only shows the warning state.
 */
package app.field

import android.content.Context
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import app.model.FieldModel
import app.model.STSModel
import app.model.ValueModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ru.calcul.resoleasing.R

class SerialNumberField(
    fieldModel: FieldModel,
    onApprove:((FieldModel)->Unit)?
)
    : FormField(fieldModel, onApprove)
{

    private lateinit var titleText : TextView
    private lateinit var seriaEdit : AppCompatEditText
    private lateinit var numberEdit : AppCompatEditText
    private lateinit var commentText : TextView
    private lateinit var maskView : View
    private var titleViews = emptyList<TextView>()
    private var inputViews = emptyList<AppCompatEditText>()

    override fun createView(context: Context): View {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = layoutInflater.inflate(R.layout.sts_field_layout, null, false)
        maskView = view.findViewById(R.id.mask)
        titleText = view.findViewById(R.id.titleText)
        commentText = view.findViewById(R.id.commentText)

        maskView.visibility = View.GONE

        seriaEdit = findEditText(view, R.id.seriaEdit)
        numberEdit = findEditText(view, R.id.numberEdit)

        titleText.text = fieldModel.title

        // Without stored data, the inputs keep the initial text from the layout.
        val data = fieldModel.value?.data
        if (data != null) {
            val stsModel: STSModel? = fromMap(data, STSModel::class.java)
            seriaEdit.setText(stsModel?.seria ?: "")
            numberEdit.setText(stsModel?.number ?: "")
        }

        seriaEdit.inputType = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_CLASS_TEXT
        numberEdit.inputType = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_CLASS_TEXT

        // Both title labels and both inputs are kept so the approve, enabled and warning helpers
        // style them together.
        titleViews = listOf(titleText, view.findViewById<TextView>(R.id.serialNumberTitleText))
        inputViews = listOf(seriaEdit, numberEdit)

        val approve = fieldModel.listener
        if (approve != null) {
            maskView.visibility = View.VISIBLE
            requestApprove(
                context,
                commentText,
                approve,
                maskView,
                titleViews,
                inputViews,
                view
            )
        } else {
            applyEnabledState(
                context,
                maskView,
                commentText,
                titleViews,
                inputViews,
                view
            )
        }
        return view
    }

    override fun formatValue(value: ValueModel?): String {
        val stsModel: STSModel? = fromMap(value?.data, STSModel::class.java)
        // A missing part prints as empty, so a model with both parts null gives a single space.
        return if (stsModel != null) {
            "${stsModel.seria ?: ""} ${stsModel.number ?: ""}"
        }
        else {
            ""
        }
    }

    override fun getValue(): ValueModel? {
        // Before createView has run, the inputs are uninitialized, so the stored data is parsed
        // instead.
        val stsModel = if (::seriaEdit.isInitialized) {
            val seria = seriaEdit.text.toString()
            val number =numberEdit.text.toString()
            STSModel(seria, number)
        }
        else {
            fieldModel.value?.data?.let { fromMap(it, STSModel::class.java) }
        }
        // Round-trip through JSON to turn the model into a string map
        val gson = Gson()
        // Gson writes a null model as JSON null, which parses back to a null map. So data is null
        // when there is neither a view nor stored data.
        val dataString = gson.toJson(stsModel)
        val isValid = if (fieldModel.isRequired) {
            // Both parts must be non-blank after trimming. For example, series "12" with number "
            // " is invalid. A null model counts as two empty parts.
            listOf(stsModel?.seria ?: "", stsModel?.number ?: "").all { !it.trim().isEmpty() }
        } else {
            true
        }
        return ValueModel(data = gson.fromJson(dataString, SerialNumberTypeToken().type), isValidate = isValid)
    }

    override fun setValue(value: ValueModel?, text: String, withWarning: Boolean) {
        // Neither the inputs nor the model get the value or text. With a warning, createView must
        // already have run, because seriaEdit is read for its context.
        if (withWarning) {
            val context = seriaEdit.context
            applyWarning(
                context,
                commentText,
                titleViews,
                inputViews
            )
        }
    }

    override fun getTitleView(): TextView {
        return titleText
    }


    /**
     * A subclass that records the Map<String, String> type argument so Gson can build a typed map.
     */
    class SerialNumberTypeToken : TypeToken<Map<String, String>>() {

    }
}
