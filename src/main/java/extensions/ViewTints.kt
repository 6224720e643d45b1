package extensions

import android.view.View
import android.widget.EditText

/**
 * Colours a plain view such as an underline: its background becomes the colour.
 */
fun View.tintView(color: Int) {
    setBackgroundColor(color)
}

/**
 * Colours the hint of an input field.
 */
fun EditText.tintEditText(color: Int) {
    setHintTextColor(color)
}
