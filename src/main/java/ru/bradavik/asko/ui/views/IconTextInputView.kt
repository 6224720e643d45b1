/*
 * Single-line text input with a title, an optional tinted icon, an error line and an underline
 * whose colour follows focus and error state, all configured from IconTextInputView styled
 * attributes. The underline colour is chosen in two places, the focus listener and setError, and
 * both give the error colour priority over focus, then the attribute-index-4 colour when focused,
 * and the index-1 colour otherwise. Styled attributes are kept as a field because both paths
 * reread them after construction. Callers read and write text through getText and setText rather
 * than the inner EditText.
 */
package ru.bradavik.asko.ui.views

import android.content.Context
import android.graphics.Typeface
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import extensions.tintEditText
import extensions.tintView
import ru.calcul.resoleasing.R

class IconTextInputView(context: Context, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet) {

    @BindView(R.id.iconTextInputTitle)
    lateinit var titleText: TextView

    @BindView(R.id.iconTextInputEditText)
    lateinit var editText: EditText

    @BindView(R.id.iconTextInputIcon)
    lateinit var iconImage: ImageView

    @BindView(R.id.iconTextInputErrorText)
    lateinit var iconTextInputErrorText: TextView

    @BindView(R.id.iconTextInputBottomLineView)
    lateinit var bottomLineView: View

    /**
     * Held for the view's lifetime because the focus listener and setError read indices 1 and 4
     * again long after init.
     */
    private val styledAttributes = context.theme.obtainStyledAttributes(
        attributeSet,
        R.styleable.IconTextInputView,
        0, 0
    )

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.icon_text_input, this, true)
        ButterKnife.bind(this, view)

        // Index 1 serves as the idle underline colour, with 0 as the fallback when the attribute
        // is absent.
        val normalBottomLineColor = styledAttributes.getColor(1, 0)
        bottomLineView.tintView(normalBottomLineColor)

        // Error takes precedence: while the error text is visible, gaining or losing focus keeps
        // the error tint.
        editText.setOnFocusChangeListener { _, hasFocus ->
            if (iconTextInputErrorText.visibility == View.VISIBLE) {
                bottomLineView.tintView(resources.getColor(R.color.icon_text_input_error))
            } else if (hasFocus) {
                val activeBottomLineColor = styledAttributes.getColor(4, 0)
                bottomLineView.tintView(activeBottomLineColor)
            } else {
                val normalBottomLineColor = styledAttributes.getColor(1, 0)
                bottomLineView.tintView(normalBottomLineColor)
            }
        }

        titleText.text = styledAttributes.getString(9)
        titleText.setTextColor(styledAttributes.getColor(10, 0))

        editText.setText(styledAttributes.getString(3))
        editText.setTextColor(styledAttributes.getColor(2, 0))
        editText.hint = styledAttributes.getString(6)
        editText.tintEditText(styledAttributes.getColor(5, 0))

        // With no icon attribute, the icon is hidden and every margin on the error text is set to
        // zero.
        val iconDrawable = styledAttributes.getDrawable(7)
        if (iconDrawable == null) {
            iconImage.visibility = View.GONE

            val params = (iconTextInputErrorText.layoutParams as ViewGroup.MarginLayoutParams)
            params.setMargins(0, 0, 0, 0)
            iconTextInputErrorText.layoutParams = params
        } else {
            iconImage.setImageDrawable(iconDrawable)
            iconImage.setColorFilter(styledAttributes.getColor(8, 0))
        }
        // Without the attribute the field falls back to plain text input.
        editText.inputType = styledAttributes.getInt(0, InputType.TYPE_CLASS_TEXT)

        // Hides the error line and applies the starting underline colour through the same rules
        // used later.
        setError(null)
    }

    /**
     * A null error clears the message and restores the focus-based tint; any non-null string,
     * including an empty one, makes the error line visible.
     */
    fun setError(error: String?) {
        iconTextInputErrorText.text = error
        if (error != null) {
            iconTextInputErrorText.visibility = View.VISIBLE
            bottomLineView.tintView(resources.getColor(R.color.icon_text_input_error))
        } else if (editText.isFocused) {
            iconTextInputErrorText.visibility = View.GONE
            val activeBottomLineColor = styledAttributes.getColor(4, 0)
            bottomLineView.tintView(activeBottomLineColor)
        } else {
            iconTextInputErrorText.visibility = View.GONE
            val normalBottomLineColor = styledAttributes.getColor(1, 0)
            bottomLineView.tintView(normalBottomLineColor)
        }
    }

    fun setText(text: String?) {
        editText.setText(text)
        // Puts the cursor after the last character, e.g. text "abc" gives selection 3.
        editText.setSelection(editText.text.length)
    }

    fun makeTitleBold() {
        titleText.setTypeface(titleText.typeface, Typeface.BOLD)
    }

    fun getText(): String {
        return editText.text.toString()
    }

    fun setOnTextChangeListener(listener: TextWatcher) {
        // Watchers are added, not replaced, so each call keeps earlier listeners active.
        editText.addTextChangedListener(listener)
    }

}
