// Stand-in for the document scanner library's PolygonView (the library is not served): four
// draggable corners joined by lines over the photo being cropped.
package com.oblara.documentscanner.ui.components.polygon

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * Corner points are kept in this view's pixels as the host expects them: a bitmap point p is held
 * as p itself, because the host lays this view over the bitmap with half of its padding on each
 * side, which is where the corner circles are centred (p + pointerRadius). Keys are 0 top-left,
 * 1 top-right, 2 bottom-right, 3 bottom-left.
 */
class PolygonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val pointerRadius = 16f * context.resources.displayMetrics.density
    private val linePaint = Paint().apply {
        color = Color.WHITE
        strokeWidth = 2f * context.resources.displayMetrics.density
        isAntiAlias = true
    }
    private val pointPaint = Paint().apply {
        color = Color.argb(160, 33, 150, 243)
        isAntiAlias = true
    }
    private var corners: MutableMap<Int, PointF> = mutableMapOf()
    private var dragged: Int? = null

    init {
        setWillNotDraw(false)
    }

    /** The corners as they stand after any dragging. */
    val points: Map<Int, PointF> get() = corners

    fun setPoints(points: Map<Int, PointF>) {
        corners = points.mapValues { PointF(it.value.x, it.value.y) }.toMutableMap()
        invalidate()
    }

    /**
     * The corner map for points found on bitmap (top-left, top-right, bottom-right, bottom-left);
     * when there are not exactly four, the bitmap's own corners.
     */
    fun c(bitmap: Bitmap, points: List<PointF>): Map<Int, PointF> {
        val chosen = if (points.size == 4) points else listOf(
            PointF(0f, 0f), PointF(bitmap.width.toFloat(), 0f),
            PointF(bitmap.width.toFloat(), bitmap.height.toFloat()), PointF(0f, bitmap.height.toFloat()))
        return chosen.withIndex().associate { it.index to PointF(it.value.x, it.value.y) }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (corners.size < 4) return
        for (i in 0 until 4) {
            val a = corners.getValue(i)
            val b = corners.getValue((i + 1) % 4)
            canvas.drawLine(a.x + pointerRadius, a.y + pointerRadius, b.x + pointerRadius, b.y + pointerRadius, linePaint)
        }
        corners.values.forEach { canvas.drawCircle(it.x + pointerRadius, it.y + pointerRadius, pointerRadius, pointPaint) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x - pointerRadius
        val y = event.y - pointerRadius
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                dragged = corners.entries.minByOrNull { (it.value.x - x) * (it.value.x - x) + (it.value.y - y) * (it.value.y - y) }?.key
            }
            MotionEvent.ACTION_MOVE -> dragged?.let { key ->
                corners[key] = PointF(x.coerceIn(0f, width - 2 * pointerRadius), y.coerceIn(0f, height - 2 * pointerRadius))
                invalidate()
            }
            else -> dragged = null
        }
        return true
    }
}
