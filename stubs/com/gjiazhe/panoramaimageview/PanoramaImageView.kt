// Stand-in for com.gjiazhe:PanoramaImageView (the library is not served): an ImageView that
// shows a wide picture at full height and scrolls across it as the GyroscopeObserver reports the
// phone turning.
package com.gjiazhe.panoramaimageview

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class PanoramaImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    private var progress = 0f

    init {
        scaleType = ScaleType.MATRIX
    }

    fun setGyroscopeObserver(observer: GyroscopeObserver?) {
        observer?.addView(this)
    }

    internal fun updateProgress(value: Float) {
        progress = value.coerceIn(-1f, 1f)
        applyMatrix()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        applyMatrix()
    }

    override fun setImageDrawable(drawable: android.graphics.drawable.Drawable?) {
        super.setImageDrawable(drawable)
        applyMatrix()
    }

    /**
     * Only sideways panning of a picture scaled to the view's height is done here; the library
     * also pans tall pictures up and down.
     */
    private fun applyMatrix() {
        val image = drawable ?: return
        if (width == 0 || height == 0 || image.intrinsicHeight <= 0) return
        val scale = height.toFloat() / image.intrinsicHeight
        val overflow = image.intrinsicWidth * scale - width
        val matrix = Matrix()
        matrix.setScale(scale, scale)
        matrix.postTranslate(if (overflow > 0) -overflow / 2 * (1 + progress) else -overflow / 2, 0f)
        imageMatrix = matrix
    }
}
