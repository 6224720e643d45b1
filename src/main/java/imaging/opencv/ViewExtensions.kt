package imaging.opencv

import android.view.View

fun View.hide() {
    // GONE also removes the view from layout, unlike INVISIBLE.
    visibility = View.GONE
}

/**
 * Shows the view by updating its visibility to VISIBLE.
 */
fun View.show() {
    visibility = View.VISIBLE
}
