/*
 * Shows a field's value as read-only text in one of two layouts and marks every case-insensitive
 * occurrence of each word from the field model's word set with a background span. createView reads
 * the title and value from the field model and falls back to a localized placeholder when the
 * value is empty. It then sets the text colours in order of precedence: value state, then the
 * white alternate layout, then a pending approval warning. getValue returns the stored model
 * unchanged, and setValue ignores input, so nothing typed here flows back.
 */
package app.field

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.inspection2.LocalizedStrings
import app.model.FieldModel
import app.model.ValueModel
import ru.calcul.resoleasing.R
import ru.bradavik.asko.App
import java.util.Locale

/**
 * Read-only display of the field value, with every word from getWordSet() highlighted in it;
 * withTextField picks the alternate layout and tints both texts white.
 */
class HighlightTextField(field: FieldModel, onApprove: ((FieldModel) -> Unit)?, private val withTextField: Boolean) :
    FormField(field, onApprove) {
    /**
     * Obtained from the App instance only the first time an empty value needs its placeholder,
     * then reused on later createView calls.
     */
    private lateinit var resourceProvider: LocalizedStrings
    private lateinit var titleText: TextView

    // Marks every case-insensitive occurrence of match in the spannable text
    private fun highlightMatches(context: Context, spannable: SpannableString, text: String, match: String) {
        val searchableText = text.lowercase(Locale.getDefault())
        val searchableMatch = match.lowercase(Locale.getDefault())
        // offset moves past each hit, so matches never overlap: text "aaa" with match "aa" gives
        // one span over 0..2, then the search from 2 finds nothing and the loop ends.
        var offset = 0
        while (searchableText.indexOf(searchableMatch, offset) != -1) {
            val idx = searchableText.indexOf(searchableMatch, offset)
            offset = idx + searchableMatch.length
            // Indices come from the lowercased copy but are applied to the spannable built from
            // the original text.
            spannable.setSpan(
                BackgroundColorSpan(context.resources.getColor(R.color.inspection_stage_warning)),
                idx,
                offset,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    override fun createView(context: Context): View {
        val view: View = if (withTextField)
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.simple_with_text_field_layout,
                null,
                false
            )
        else
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.simple_text_field_layout,
                null,
                false
            )

        titleText = view.findViewById(R.id.titleText)
        val valueText = view.findViewById<TextView>(R.id.valueText)
        titleText.text = fieldModel.title
        // A null value and an empty text both take the placeholder branch.
        var text = fieldModel.value?.text ?: ""
        if (text.isEmpty()) {
            if (!this::resourceProvider.isInitialized) {
                resourceProvider = (context.applicationContext as App).resourceProvider
            }
            text = resourceProvider.noFieldValue
            // The placeholder is tinted as a warning for required fields and as a plain
            // placeholder otherwise.
            if (fieldModel.isRequired) {
                valueText.setTextColor(context.resources.getColor(R.color.dynamic_field_warning))
            }
            else {
                valueText.setTextColor(context.resources.getColor(R.color.dynamic_field_placeholder))
            }
        } else {
            valueText.setTextColor(context.resources.getColor(R.color.dark_text_color))
        }
        // Runs after the value colours, so the alternate layout always shows white text unless the
        // approval check below overrides it.
        if (withTextField) {
            titleText.setTextColor(context.resources.getColor(R.color.white))
            valueText.setTextColor(context.resources.getColor(R.color.white))
        }
        // Checked last so the warning colour wins over both earlier colour choices.
        if (fieldModel.listener?.isRequiredApproval == true) {
            titleText.setTextColor(context.resources.getColor(R.color.dynamic_field_warning))
            valueText.setTextColor(context.resources.getColor(R.color.dynamic_field_warning))
        }
        valueText.text = text
        // Highlighting applies to whatever text is shown, including the placeholder, and spans for
        // different words may overlap.
        if (!fieldModel.getWordSet().isEmpty()) {
            val spannable = SpannableString(text)
            fieldModel.getWordSet().forEach { highlightMatches(context, spannable, text, it) }
            valueText.setText(spannable)
        }
        return view
    }

    override fun getTitleView(): TextView {
        return titleText
    }

    override fun getValue(): ValueModel? {
        return fieldModel.value
    }

    /**
     * Left empty because this field shows a stored value and never takes edits.
     */
    override fun setValue(valueModel: ValueModel?, errorText: String, isNeedShowWarning: Boolean) {
    }
}
