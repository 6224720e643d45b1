/*
 * Contract for a view that shows a single Bitmap and can clear it.
 */
package app.scan.ui

import android.graphics.Bitmap

interface BitmapView : BaseView {
    fun showBitmap(bitmap: Bitmap)
    fun clearBitmap()
}
