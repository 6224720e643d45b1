package util

import android.widget.TextView

/**
 * Colours a text (a changed field's title and value in the agreement changes list).
 */
fun TextView.applyColor(color: Int) {
    setTextColor(color)
}
