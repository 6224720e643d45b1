/*
 * Draws a detected document outline as a stroked and filled quadrilateral over its children.
 * setCorners takes four points in source-image coordinates, mirrors them horizontally and stores
 * them as the positions of four corner views, jumping there the first time and animating
 * afterwards. dispatchDraw scales the canvas from source size to view size and draws the outline
 * from those corner positions. scheduleReset zeroes the corners after a delay unless another
 * setCorners call cancels it first.
 */
package com.oblara.documentscanner.ui.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import org.opencv.core.Point as Point2

import res.ResColor
import res.ResDimen

class ScanCanvasView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Size of the image the corners come from; it stays null until the first setCorners, and until
     * then dispatchDraw draws without scaling.
     */
    private var sourceWidth: Float? = null
    private var sourceHeight: Float? = null

    private val fillPaint = Paint()
    private val strokePaint = Paint()

    /**
     * Main-looper handler, so the reset runs on the UI thread that owns the corner views.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Cleared while a corner animation runs and set again by an end action, so setCorners calls
     * made during an animation leave the corners where they are.
     */
    private var canAnimate = true

    /**
     * These views hold one corner each in their x and y, which gives the points a property to
     * animate.
     */
    private val topLeftCorner: View = View(context)
    private val topRightCorner: View = View(context)
    private val bottomRightCorner: View = View(context)
    private val bottomLeftCorner: View = View(context)

    /**
     * Drops any animation on the corners and puts them back at (0,0), which makes the next
     * setCorners place them directly instead of animating.
     */
    private val resetRunnable = Runnable {
        topLeftCorner.clearAnimation()
        topRightCorner.clearAnimation()
        bottomRightCorner.clearAnimation()
        bottomLeftCorner.clearAnimation()
        resetCorners()
    }

    init {
        fillPaint.color = ContextCompat.getColor(context, ResColor.bg_scan_point)
        strokePaint.color = ContextCompat.getColor(context, android.R.color.white)
        strokePaint.strokeWidth = context.resources.getDimension(ResDimen.stroke_size)
        strokePaint.style = Paint.Style.STROKE
        strokePaint.isAntiAlias = true
        fillPaint.isAntiAlias = true

        topLeftCorner.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        topRightCorner.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        bottomRightCorner.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        bottomLeftCorner.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

        // Starting at (0,0) marks the corners as unset for setCorners.
        resetCorners()

        addView(topLeftCorner)
        addView(topRightCorner)
        addView(bottomRightCorner)
        addView(bottomLeftCorner)
    }

    private fun resetCorners() {
        topLeftCorner.x = 0f
        topLeftCorner.y = 0f
        topRightCorner.x = 0f
        topRightCorner.y = 0f
        bottomRightCorner.x = 0f
        bottomRightCorner.y = 0f
        bottomLeftCorner.x = 0f
        bottomLeftCorner.y = 0f
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        // Each axis is scaled separately: for a 1000x800 source in a 500x400 view both factors are
        // 0.5, so a corner at (1000, 800) lands at (500, 400). The scale also applies to the
        // stroke width.
        if (sourceWidth != null && sourceHeight != null) {
            val scaleWidth: Float = width.toFloat() / sourceWidth!!
            val scaleHeight: Float = height.toFloat() / sourceHeight!!
            canvas.scale(scaleWidth, scaleHeight)
        }

        // The four edges are stroked first, then the same quadrilateral is filled over them with
        // fillPaint.
        canvas.drawLine(topLeftCorner.x, topLeftCorner.y, bottomLeftCorner.x, bottomLeftCorner.y, strokePaint)
        canvas.drawLine(topLeftCorner.x, topLeftCorner.y, topRightCorner.x, topRightCorner.y, strokePaint)
        canvas.drawLine(bottomRightCorner.x, bottomRightCorner.y, bottomLeftCorner.x, bottomLeftCorner.y, strokePaint)
        canvas.drawLine(topRightCorner.x, topRightCorner.y, bottomRightCorner.x, bottomRightCorner.y, strokePaint)

        val path = Path().apply {
            moveTo(topLeftCorner.x, topLeftCorner.y)
            lineTo(topRightCorner.x, topRightCorner.y)
            lineTo(bottomRightCorner.x, bottomRightCorner.y)
            lineTo(bottomLeftCorner.x, bottomLeftCorner.y)
            close()
        }

        canvas.drawPath(path, fillPaint)
    }

    /**
     * corners must hold at least four points, ordered top-left, top-right, bottom-right,
     * bottom-left; fewer throws ArrayIndexOutOfBoundsException. width and height give the source
     * size used for scaling.
     */
    fun setCorners(width: Float, height: Float, corners: Array<Point2>) {
        sourceWidth = width
        sourceHeight = height

        // Mirrors x across the source width, so with width 1000 a corner at x 200 becomes 800; y
        // is kept as is.
        val topLeftX = width - corners[0].x.toFloat()
        val topLeftY = corners[0].y.toFloat()
        val topRightX = width - corners[1].x.toFloat()
        val topRightY = corners[1].y.toFloat()
        val bottomRightX = width - corners[2].x.toFloat()
        val bottomRightY = corners[2].y.toFloat()
        val bottomLeftX = width - corners[3].x.toFloat()
        val bottomLeftY = corners[3].y.toFloat()

        // A top-left corner at exactly (0,0) counts as unset, so the corners jump to the new
        // points without animation.
        if (topLeftCorner.x == 0f && topLeftCorner.y == 0f) {
            topLeftCorner.x = topLeftX
            topLeftCorner.y = topLeftY
            topRightCorner.x = topRightX
            topRightCorner.y = topRightY
            bottomRightCorner.x = bottomRightX
            bottomRightCorner.y = bottomRightY
            bottomLeftCorner.x = bottomLeftX
            bottomLeftCorner.y = bottomLeftY
        } else if (canAnimate) {
            canAnimate = false

            // Each of the four 300 ms animations sets canAnimate back to true when it ends.
            topLeftCorner.animate().translationX(topLeftX).translationY(topLeftY)
                    .setDuration(300).withEndAction { canAnimate = true }.start()

            topRightCorner.animate().translationX(topRightX).translationY(topRightY)
                    .setDuration(300).withEndAction { canAnimate = true }.start()

            bottomRightCorner.animate().translationX(bottomRightX).translationY(bottomRightY)
                    .setDuration(300).withEndAction { canAnimate = true }.start()

            bottomLeftCorner.animate().translationX(bottomLeftX).translationY(bottomLeftY)
                    .setDuration(300).withEndAction { canAnimate = true }.start()
        }

        // Cancels a pending reset so the corners just set are not zeroed afterwards, then redraws.
        handler.removeCallbacks(resetRunnable)
        invalidate()
    }
    /**
     * Posts a reset 600 ms later, and a setCorners call before then cancels it. Each call posts
     * its own reset, and removeCallbacks drops all of them.
     */
    fun scheduleReset() {
        handler.postDelayed(resetRunnable, 600)
    }

    companion object
}
