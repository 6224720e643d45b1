/*
 * Edits a name split into three parts, f, i and o, as one form field. createView inflates the
 * layout, fills the three editors from the stored value map, then either shows the mask and calls
 * requestApprove when the field model has a listener, or calls applyEnabledState otherwise.
 * getValue reads the editors once they exist, otherwise the stored data, and converts the parts to
 * a string map through Gson. setValue and formatValue decode that same map shape with fromMap.
 * setValue touches the lateinit editors, so createView must run first.
 */
package app.field

import android.content.Context
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import app.model.FieldModel
import app.model.FioModel
import app.model.ValueModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ru.calcul.resoleasing.R

class FioField(fieldModel: FieldModel, onApprove: ((FieldModel) -> Unit)?) :
        FormField(fieldModel, onApprove) {
    /**
     * Filled by createView and handed to the approval, enabled-state and warning helpers; empty
     * until then.
     */
    private var editors = listOf<AppCompatEditText>()
    private var titleViews = listOf<TextView>()

    override fun createView(context: Context): View {
        val layout =
                (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                        R.layout.fio_input_field_layout, null, false
                )

        maskView = layout.findViewById(R.id.mask)
        titleText = layout.findViewById(R.id.titleText)
        // Hidden by default; it is made visible only on the listener branch below.
        maskView.visibility = View.GONE
        fEdit = findEditText(layout, R.id.fEdit)
        iEdit = findEditText(layout, R.id.iEdit)
        oEdit = findEditText(layout, R.id.oEdit)
        commentText = layout.findViewById(R.id.commentText)

        titleText.text = fieldModel.title

        // Editors are prefilled only when the stored data decodes to a FioModel; otherwise they
        // start blank.
        fieldModel.value?.data?.let { map ->
            fromMap(map, FioModel::class.java)?.let { fio ->
                fEdit.setText(fio.f)
                iEdit.setText(fio.i)
                oEdit.setText(fio.o)
            }
        }

        editors = listOf(
                fEdit,
                iEdit,
                oEdit
        )
        // Multi-line text input that capitalises sentences
        editors.forEach {
            it.inputType = InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or
                    InputType.TYPE_TEXT_FLAG_MULTI_LINE
        }
        // The main title plus the three per-part titles, so the helpers can style all four
        // together.
        titleViews = listOf(
                titleText,
                layout.findViewById(R.id.fTitleText),
                layout.findViewById(R.id.iTitleText),
                layout.findViewById(R.id.oTitleText)
        )

        fieldModel.listener?.let { listener ->
            maskView.visibility =
                    View.VISIBLE
            requestApprove(
                    context,
                    commentText,
                    listener,
                    maskView, titleViews, editors, layout
            )
        } ?: run {
            applyEnabledState(context, maskView, commentText, titleViews, editors, layout)
        }
        return layout
    }

    override fun formatValue(valueModel: ValueModel?): String {
        val model = fromMap(valueModel?.data, FioModel::class.java)
        return if (model != null)
            // Example: parts "A", "B", "C" give "A B C"; missing or undecodable data gives an
            // empty string.
            model.f + ' ' + model.i + ' ' + model.o
        else
            ""
    }

    override fun getValue(): ValueModel {
        // This check lets getValue work before createView, falling back to the stored data.
        val fio: FioModel? = if (this::fEdit.isInitialized)
            FioModel(fEdit.text.toString(), iEdit.text.toString(), oEdit.text.toString())
        else
            fieldModel.value?.data?.let { fromMap(it, FioModel::class.java) }
        val gson = Gson()
        // Serialising and parsing back turns the FioModel into a Map<String, String>; a null fio
        // becomes "null" in JSON, so the resulting data is null.
        val jsonValue = gson.toJson(fio)

        var isValidate = true

        // Only the first two parts are required. The o part is never checked, a null part counts as
        // empty, and whitespace-only text fails.
        if (fieldModel.isRequired) {
            var f = fio?.f
            if (f == null)
                f = ""
            var i = fio?.i
            if (i == null)
                i = ""
            // Example: f "Ivanov" with i "  " trims to empty, so isValidate becomes false.
            isValidate = listOf(f, i).none { f ->
                f.trim().isEmpty()
            }
        }

        return ValueModel(
                data = gson.fromJson<Map<String, String>>(
                        jsonValue,
                        object : TypeToken<Map<String, String>>() {}.type
                ),
                isValidate = isValidate
        )
    }

    override fun getTitleView(): TextView {
        return titleText
    }

    override fun setValue(valueModel: ValueModel?, productTitle: String, isWarning: Boolean) {
        // Editors change only when the data decodes; the warning is applied whether or not it
        // does.
        fromMap(valueModel?.data, FioModel::class.java)?.let { model ->
            fEdit.setText(model.f)
            iEdit.setText(model.i)
            oEdit.setText(model.o)
        }
        if (isWarning)
            applyWarning(fEdit.context, commentText, titleViews, editors)
    }

    private lateinit var maskView: View
    private lateinit var titleText: TextView
    private lateinit var commentText: TextView
    lateinit var fEdit: AppCompatEditText
    lateinit var iEdit: AppCompatEditText
    lateinit var oEdit: AppCompatEditText
}
