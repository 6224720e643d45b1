/*
 * Edits a length, width and height as strings kept in a ValueModel's data map, read and written as
 * a Size3dModel. createView parses the stored map into the three number inputs. It then either
 * shows the mask and requests approval when the model has an approval listener, or applies the
 * enabled state. getValue rebuilds the model from the inputs, or from stored data when no view
 * exists, round-trips it through Gson into a string map and marks it invalid when a required
 * dimension is blank. setValue reads views built in createView, so createView must run first.
 */
package app.field

import android.content.Context
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import app.model.FieldModel
import app.model.Size3dModel
import app.model.ValueModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ru.calcul.resoleasing.R

class Size3dField(fieldModel: FieldModel, onApprove: ((FieldModel) -> Unit)?) : FormField(fieldModel, onApprove) {
    private lateinit var titleText: TextView
    private lateinit var lengthEdit: AppCompatEditText
    private lateinit var widthEdit: AppCompatEditText
    private lateinit var heightEdit: AppCompatEditText
    private lateinit var commentText: TextView
    private lateinit var maskView: View
    private var dimensions: Size3dModel? = null
    /**
     * Filled in createView and passed to the approval, enabled-state and warning helpers, with the
     * field title first and then the three dimension titles.
     */
    private var titleViews: List<TextView> = emptyList()
    private var editTexts: List<AppCompatEditText> = emptyList()

    override fun createView(context: Context): View {
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.size_3d_field,
            null,
            false
        )

        maskView = view.findViewById(R.id.mask)

        titleText = view.findViewById(R.id.titleText)
        // The mask starts hidden and is shown only on the approval path below.
        maskView.visibility = View.GONE
        lengthEdit = findEditText(view, R.id.lengthEdit)
        widthEdit = findEditText(view, R.id.widthEdit)
        heightEdit = findEditText(view, R.id.heightEdit)
        commentText = view.findViewById(R.id.commentText)
        // Each input accepts signed decimal numbers, but the values stay strings in the model.
        lengthEdit.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
        widthEdit.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
        heightEdit.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
        titleText.text = fieldModel.title
        val valueModel = fieldModel.value
        if (valueModel != null) {
            val data = valueModel.data
            if (data != null) {
                // fromMap may yield null, in which case the inputs keep their layout defaults.
                dimensions = fromMap(data, Size3dModel::class.java)
                if (dimensions != null) {
                    lengthEdit.setText(dimensions!!.length)
                    widthEdit.setText(dimensions!!.width)
                    heightEdit.setText(dimensions!!.height)
                }
            }
        }

        titleViews = listOf<TextView>(
            titleText,
            view.findViewById(R.id.lengthTitleText),
            view.findViewById(R.id.widthTitleText),
            view.findViewById(R.id.heightTitleText))
        editTexts = listOf(lengthEdit, widthEdit, heightEdit)
        val approvalListener = fieldModel.listener
        if (approvalListener != null) {
            maskView.visibility = View.VISIBLE
            // The title is tinted as a warning after requestApprove, so that colour is what shows
            // on this path.
            requestApprove(context, commentText, approvalListener, maskView, titleViews, editTexts, view)
            titleText.setTextColor(context.resources.getColor(R.color.dynamic_field_warning))
        }
        else {
            applyEnabledState(context, maskView, commentText, titleViews, editTexts, view)
        }
        return view
    }

    override fun formatValue(valueModel: ValueModel?): String {
        // Each empty dimension is replaced by a fixed placeholder label: length "2", width "" and
        // height "1" prints 2, the placeholder, then 1. When there is no data, all three show the
        // placeholder.
        val dimensions = fromMap(valueModel?.data, Size3dModel::class.java)
        return if (dimensions != null) {
            "длина: ${if (dimensions.length.isEmpty()) "не заполнена" else dimensions.length}, ширина: ${if (dimensions.width.isEmpty()) "не заполнена" else dimensions.width}, высота: ${if (dimensions.height.isEmpty()) "не заполнена" else dimensions.height}"
        } else
            "длина: не заполнена, ширина: не заполнена, высота: не заполнена"
    }

    override fun getValue(): ValueModel {
        var dimensionsData: Size3dModel? = null
        // Whether lengthEdit is initialised shows whether createView has run. All three inputs are
        // set together, so checking one is enough.
        if (this::lengthEdit.isInitialized) {
            val length = lengthEdit.text.toString()
            val width = widthEdit.text.toString()
            val height = heightEdit.text.toString()
            dimensionsData = Size3dModel(length, width, height)
        }
        else {
            // Without a created view the stored value is used
            val valueModel = fieldModel.value
            if (valueModel != null) {
                val data = valueModel.data
                if (data != null) {
                    dimensionsData = fromMap(data, Size3dModel::class.java)
                }
            }
        }
        // Gson serialises the model and parses it back as Map<String, String?>. When
        // dimensionsData is null, the JSON is "null" and the resulting map is null.
        val gson = Gson()
        val json = gson.toJson(dimensionsData)
        // Missing dimensions count as empty strings so that validation treats them as blank.
        val isValidate = arrayOf(dimensionsData?.length ?: "", dimensionsData?.width ?: "", dimensionsData?.height ?: "")
        // Optional fields always pass. Required fields fail if any dimension is blank after
        // trimming, for example width " " with length "2" and height "1" gives false.
        val result = !fieldModel.isRequired || isValidate.find { it.trim().isEmpty() == true } == null
        return ValueModel(gson.fromJson(json, object : TypeToken<Map<String, String?>>() {}.type), isValidate = result)
    }

    override fun getTitleView(): TextView {
        return titleText
    }

    override fun setValue(valueModel: ValueModel?, errorText: String, isNeedShowWarning: Boolean) {
        if (isNeedShowWarning)
            // Uses widthEdit's context, so calling this before createView throws on the
            // uninitialised property.
            applyWarning(widthEdit.context, commentText, titleViews, editTexts)
    }
}
