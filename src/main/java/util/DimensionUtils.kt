package util

import android.content.Context
import android.util.TypedValue

object DimensionUtils {

    /**
     * Converts density-independent pixels to whole pixels for the context's display; the fraction
     * is dropped.
     */
    fun dpToPx(context: Context, dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()

    /**
     * The exact pixel size of dp density-independent pixels (fraction kept).
     */
    fun dpToPx(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
}
