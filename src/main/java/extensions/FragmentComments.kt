package extensions

import android.os.Bundle
import android.widget.TextView
import androidx.core.os.bundleOf

// Helpers of the instruction comment pages.

/** Fragment arguments from key-value pairs (Anko-style bundleOf). */
fun createBundle(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)

/** Text colour of a comment page. */
fun TextView.tintTextView(color: Int) = setTextColor(color)
