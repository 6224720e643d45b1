/*
 * Draws its image through imageMatrix: the fit scale, the zoom and the pan offsets are kept as
 * fields and combined by applyMatrix, which gestures, drawable changes and size changes all call.
 * onTouchEvent feeds the scale detector first, then pans with moves while zoomed and turns a touch
 * without pinch or pan into performClick.
 */
package ru.bradavik.asko.ui.views

import android.content.Context
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * Gallery image that fits the view and can be zoomed with two fingers (1x..4x) and moved while
 * zoomed. A tap still reaches the click listener.
 */
class TouchImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    /**
     * Multiplier over the fit scale, kept between 1 and 4 by onScale.
     */
    private var zoom = 1f
    /**
     * Pan in pixels from the centred position; applyMatrix clamps it so the picture's edge never
     * moves inside the view's edge.
     */
    private var offsetX = 0f
    private var offsetY = 0f
    private var lastX = 0f
    private var lastY = 0f
    /**
     * Set by any pinch or pan since ACTION_DOWN; while set, ACTION_UP is not treated as a tap.
     */
    private var moved = false

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Example: zoom 3 with a scaleFactor of 1.5 gives 4.5, which is held at 4.
            zoom = (zoom * detector.scaleFactor).coerceIn(1f, 4f)
            moved = true
            applyMatrix()
            return true
        }
    })

    init {
        // Without MATRIX the image view ignores imageMatrix.
        scaleType = ScaleType.MATRIX
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        zoom = 1f
        offsetX = 0f
        offsetY = 0f
        applyMatrix()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        applyMatrix()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Fed first so isInProgress below already reflects this event.
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
                moved = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (!scaleDetector.isInProgress && zoom > 1f) {
                    offsetX += event.x - lastX
                    offsetY += event.y - lastY
                    moved = true
                    applyMatrix()
                }
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // When finger 0 lifts the one at index 1 takes over, otherwise finger 0, so lastX
                // and lastY follow a finger still down and the next move does not jump.
                val rest = if (event.actionIndex == 0) 1 else 0
                lastX = event.getX(rest)
                lastY = event.getY(rest)
            }
            MotionEvent.ACTION_UP -> if (!moved) performClick()
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    private fun applyMatrix() {
        val image = drawable ?: return
        if (width == 0 || height == 0 || image.intrinsicWidth <= 0 || image.intrinsicHeight <= 0) return
        // Example: a 1000x500 view and a 2000x2000 image give fit 0.25; at zoom 2 the scale is 0.5
        // and the image 1000x1000, so maxX is 0 and maxY is 250.
        val fit = minOf(width.toFloat() / image.intrinsicWidth, height.toFloat() / image.intrinsicHeight)
        val scale = fit * zoom
        val scaledWidth = image.intrinsicWidth * scale
        val scaledHeight = image.intrinsicHeight * scale
        // Panning stops where the picture's edge meets the view's edge.
        val maxX = maxOf(0f, (scaledWidth - width) / 2)
        val maxY = maxOf(0f, (scaledHeight - height) / 2)
        offsetX = offsetX.coerceIn(-maxX, maxX)
        offsetY = offsetY.coerceIn(-maxY, maxY)
        val matrix = Matrix()
        matrix.setScale(scale, scale)
        matrix.postTranslate((width - scaledWidth) / 2 + offsetX, (height - scaledHeight) / 2 + offsetY)
        imageMatrix = matrix
    }
}
