/*
 * An input field with three states: display (textView shows the value or the title), edit
 * (editText with the apply button) and locked (grey text with only the lock button). When the
 * value is empty the field shows the title and description given to setTitleAndDescription; when a
 * value is present, the value is shown and the title moves into descriptionText. lockField and
 * unlockField share selectedButtonId, so unlocking brings back the action button that was visible
 * before locking. After the first edit, onApplyEditListener hears every text change as well as the
 * applied value. Each filter method replaces the current filters and the input type.
 */
package ru.bradavik.asko.ui.views

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.jakewharton.rxbinding.widget.RxTextView
import ru.calcul.resoleasing.R
import app.names.*

class EditInputField(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    @BindView(R.id.textView) lateinit var textView: TextView
    @BindView(R.id.descriptionText) lateinit var descriptionText: TextView
    @BindView(R.id.editText) lateinit var editText: EditText
    @BindView(R.id.editButton) lateinit var editButton: ImageButton
    @BindView(R.id.applyButton) lateinit var applyButton: ImageButton
    @BindView(R.id.lockButton) lateinit var lockButton: ImageButton
    @BindView(R.id.setButton) lateinit var setButton: ImageButton

    // Read at call time by the text-change subscription, so assigning a new listener later still
    // takes effect.
    var onApplyEditListener: (String) -> Unit = {}

    // Id of the button that was visible before the field got locked, -1 while unlocked
    private var selectedButtonId = -1
    // Shown in place of an empty value and used as the editText hint.
    private var titleText = ""
    private var descriptionValue = ""
    // The text change listener is bound once, on the first entry into edit mode
    private var textChangesBound = false

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.edit_input_field, this, true)
        ButterKnife.bind(this, view)

        // Tapping anywhere on the inflated layout enters edit mode.
        view.setOnClickListener { onEditClick() }
    }

    @OnClick fun onEditClick() {
        textView.visibility = View.GONE
        editText.visibility = View.VISIBLE
        setButton.visibility = View.GONE
        editButton.visibility = View.GONE
        applyButton.visibility = View.VISIBLE
        lockButton.visibility = View.GONE

        // Without this flag, every entry into edit mode would add another subscription and the
        // listener would fire several times per change.
        if (!textChangesBound) {
            textChangesBound = true
            // From here on, setText calls such as those in setValueText also reach
            // onApplyEditListener.
            RxTextView.textChanges(editText)
                    .map(CharSequence::toString)
                    .subscribe(
                            { onApplyEditListener(it) },
                            Throwable::printStackTrace)
        }
    }

    @OnClick fun onApplyClick() {
        val editedValue = editText.text.toString()

        textView.visibility = View.VISIBLE
        editText.visibility = View.GONE
        // Example: with title "Number" and input "AB12", textView shows "AB12" and descriptionText
        // shows "Number"; with empty input, textView shows "Number" and the description comes
        // back.
        textView.text = if (editedValue != "") {
            setButton.visibility = View.GONE
            editButton.visibility = View.VISIBLE
            descriptionText.text = titleText
            editedValue
        } else {
            setButton.visibility = View.VISIBLE
            editButton.visibility = View.GONE
            descriptionText.text = descriptionValue
            titleText
        }
        applyButton.visibility = View.GONE
        lockButton.visibility = View.GONE

        // Called even for an empty value, so the listener can clear what it holds.
        onApplyEditListener(editedValue)

        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(this.windowToken, 0)
    }

    fun setValueText(value: String?) {
        // Null and empty are both treated as no value.
        if (value == null || value == "") {
            textView.text = titleText
            descriptionText.text = descriptionValue
            editText.setText(value)

            textView.visibility = View.VISIBLE
            editText.visibility = View.GONE

            // While the field is locked, only the texts change and the lock button stays;
            // unlockField later restores the recorded button.
            if (selectedButtonId == -1) {
                setButton.visibility = View.VISIBLE
                editText.visibility = View.GONE
                editButton.visibility = View.GONE
                applyButton.visibility = View.GONE
                lockButton.visibility = View.GONE
            }
        } else {
            textView.text = value
            descriptionText.text = titleText
            editText.setText(value)

            textView.visibility = View.VISIBLE
            editText.visibility = View.GONE

            if (selectedButtonId == -1) {
                editButton.visibility = View.VISIBLE
                setButton.visibility = View.GONE
                applyButton.visibility = View.GONE
                lockButton.visibility = View.GONE
            }
        }
    }

    fun setValueAndLock(value: String) {
        // Order matters: the value first sets the edit or set button, which lockField then
        // records.
        setValueText(value)
        lockField()
    }

    fun lockField() {
        textView.setTextColor(resources.getColor(R.color.light_gray))

        // Precedence is edit, then set, then apply; if none is visible, for example when locking
        // twice, the earlier id is kept rather than lost.
        selectedButtonId = when {
            editButton.visibility == View.VISIBLE -> editButton.id
            setButton.visibility == View.VISIBLE -> setButton.id
            applyButton.visibility == View.VISIBLE -> applyButton.id
            else -> selectedButtonId
        }

        editButton.visibility = View.GONE
        setButton.visibility = View.GONE
        applyButton.visibility = View.GONE
        lockButton.visibility = View.VISIBLE
    }

    fun setTitleAndDescription(text: String, description: String) {
        this.titleText = text
        this.descriptionValue = description

        textView.text = text
        // The title doubles as the hint, so the empty editText shows it.
        editText.hint = text
        descriptionText.text = description

        textView.visibility = View.VISIBLE
        setButton.visibility = View.VISIBLE
        editText.visibility = View.GONE
        editButton.visibility = View.GONE
        applyButton.visibility = View.GONE
        lockButton.visibility = View.GONE
    }

    fun unlockField() {
        textView.setTextColor(resources.getColor(R.color.dark_text_color))

        lockButton.visibility = View.GONE
        when (selectedButtonId) {
            editButton.id -> editButton.visibility = View.VISIBLE
            setButton.id -> setButton.visibility = View.VISIBLE
            applyButton.id -> applyButton.visibility = View.VISIBLE
        }

        // Resetting to -1 lets setValueText rearrange the buttons again.
        selectedButtonId = -1
    }

    fun unlockAndSetValue(value: String) {
        // Unlocking first clears selectedButtonId, so setValueText picks the button that fits the
        // new value.
        unlockField()
        setValueText(value)
    }

    // setValueText keeps editText in sync, so this returns the stored value even outside edit
    // mode.
    fun getValue(): String = editText.text.toString()

    fun setAllCapsFilter() {
        // Replaces any filter set earlier, including the ones below.
        editText.filters = arrayOf(InputFilter.AllCaps())
    }

    // Accepts digits, Latin and Cyrillic letters and uppercases them; other input is dropped
    fun setAlphanumericFilter() {
        // The whole inserted text must match, so pasting "ab-1" is dropped entirely while typing
        // "ab1" becomes "AB1". Deletions arrive as empty text, which fails the pattern and returns
        // "", so they still work.
        val filter = InputFilter { source, start, end, _, _, _ ->
            if (!source.toString().matches(Regex("[0-9a-zA-Zа-яА-я]+"))) {
                ""
            } else {
                // Copies only the start..end slice of the source, which is the part being
                // inserted.
                val cs = CharArray(end - start)
                TextUtils.getChars(source, start, end, cs, 0)
                val dest = String(cs)

                val sourceFiltered = dest.uppercase()

                // Spans on the source, such as those an input method attaches, are copied onto the
                // uppercased copy.
                if (source is Spanned) {
                    val sp = SpannableString(sourceFiltered)
                    TextUtils.copySpansFrom(source, start, end, null, sp, 0)
                    sp
                } else {
                    sourceFiltered
                }
            }
        }

        // Sets the input type before the filter, and overrides any earlier setNameInputType call.
        configureTextInput()
        editText.filters = arrayOf(filter)
    }

    // Accepts digits, Cyrillic letters and spaces and uppercases them; other input is dropped
    fun setDigitsFilter() {
        // Same scheme as setAlphanumericFilter, but Latin letters are rejected and spaces are
        // allowed.
        val filter = InputFilter { source, start, end, _, _, _ ->
            if (!source.toString().matches(Regex("[0-9а-яА-я ]+"))) {
                ""
            } else {
                val cs = CharArray(end - start)
                TextUtils.getChars(source, start, end, cs, 0)
                val dest = String(cs)

                val sourceFiltered = dest.uppercase()

                if (source is Spanned) {
                    val sp = SpannableString(sourceFiltered)
                    TextUtils.copySpansFrom(source, start, end, null, sp, 0)
                    sp
                } else {
                    sourceFiltered
                }
            }
        }

        configureTextInput()
        editText.filters = arrayOf(filter)
    }

    // Accepts digits and Latin letters and uppercases them; other input is dropped
    fun setLatinFilter() {
        // Same scheme as setAlphanumericFilter, restricted to ASCII digits and Latin letters.
        val filter = InputFilter { source, start, end, _, _, _ ->
            if (!source.toString().matches(Regex("[0-9a-zA-Z]+"))) {
                ""
            } else {
                val cs = CharArray(end - start)
                TextUtils.getChars(source, start, end, cs, 0)
                val dest = String(cs)

                val sourceFiltered = dest.uppercase()

                if (source is Spanned) {
                    val sp = SpannableString(sourceFiltered)
                    TextUtils.copySpansFrom(source, start, end, null, sp, 0)
                    sp
                } else {
                    sourceFiltered
                }
            }
        }

        configureTextInput()
        editText.filters = arrayOf(filter)
    }

    fun setNameInputType() {
        // Overwrites the type set by configureTextInput, so call order between this and a filter
        // method decides which one wins.
        editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
    }

    private fun configureTextInput() {
        // Plain text class with the visible-password variation; this replaces the whole previous
        // input type.
        editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
    }
}
