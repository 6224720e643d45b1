package extensions

import android.widget.TextView

/**
 * Colours a text (the resend timer of the SMS screens).
 */
fun TextView.applyTextColor(color: Int) {
    setTextColor(color)
}

fun tintText(view: TextView, color: Int) {
    view.setTextColor(color)
}
