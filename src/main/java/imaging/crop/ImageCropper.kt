package imaging.crop

import android.graphics.Bitmap
import android.graphics.PointF
import org.opencv.android.Utils
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.MatOfPoint
import org.opencv.core.MatOfPoint2f
import org.opencv.core.Point
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc
import kotlin.math.hypot
import kotlin.math.max

/**
 * Finds a document's four corners in a photo and cuts the document out of it (OpenCV).
 */
class ImageCropper {

    /**
     * Corners of the largest four-sided outline in the bitmap, ordered top-left, top-right,
     * bottom-right, bottom-left, in the bitmap's pixels. Empty when no such outline is found.
     */
    fun findPoints(bitmap: Bitmap): List<PointF> {
        val source = Mat()
        Utils.bitmapToMat(bitmap, source)
        val gray = Mat()
        Imgproc.cvtColor(source, gray, Imgproc.COLOR_RGBA2GRAY)
        Imgproc.GaussianBlur(gray, gray, Size(5.0, 5.0), 0.0)
        val edges = Mat()
        Imgproc.Canny(gray, edges, 75.0, 200.0)
        Imgproc.dilate(edges, edges, Mat.ones(3, 3, CvType.CV_8U))

        val contours = ArrayList<MatOfPoint>()
        Imgproc.findContours(edges, contours, Mat(), Imgproc.RETR_LIST, Imgproc.CHAIN_APPROX_SIMPLE)
        // Outlines smaller than a tenth of the picture are noise, not a document.
        val minArea = bitmap.width * bitmap.height / 10.0
        var best: Array<Point>? = null
        var bestArea = 0.0
        for (contour in contours) {
            val curve = MatOfPoint2f(*contour.toArray())
            val approx = MatOfPoint2f()
            Imgproc.approxPolyDP(curve, approx, 0.02 * Imgproc.arcLength(curve, true), true)
            val area = Imgproc.contourArea(approx)
            if (approx.total() == 4L && area > minArea && area > bestArea) {
                bestArea = area
                best = approx.toArray()
            }
        }
        return best?.let { order(it).map { p -> PointF(p.x.toFloat(), p.y.toFloat()) } } ?: emptyList()
    }

    /**
     * The quadrilateral (x1, y1) top-left, (x2, y2) top-right, (x3, y3) bottom-right and (x4, y4)
     * bottom-left of the bitmap, straightened into a rectangle as wide as its longer horizontal
     * side and as high as its longer vertical side.
     */
    fun crop(bitmap: Bitmap, x1: Float, y1: Float, x2: Float, y2: Float,
             x3: Float, y3: Float, x4: Float, y4: Float): Bitmap {
        val width = max(hypot(x2 - x1, y2 - y1), hypot(x3 - x4, y3 - y4)).toDouble()
        val height = max(hypot(x4 - x1, y4 - y1), hypot(x3 - x2, y3 - y2)).toDouble()
        val source = Mat()
        Utils.bitmapToMat(bitmap, source)
        val from = MatOfPoint2f(
            Point(x1.toDouble(), y1.toDouble()), Point(x2.toDouble(), y2.toDouble()),
            Point(x3.toDouble(), y3.toDouble()), Point(x4.toDouble(), y4.toDouble()))
        val to = MatOfPoint2f(Point(0.0, 0.0), Point(width, 0.0), Point(width, height), Point(0.0, height))
        val transform = Imgproc.getPerspectiveTransform(from, to)
        val result = Mat()
        Imgproc.warpPerspective(source, result, transform, Size(width, height))
        val cropped = Bitmap.createBitmap(max(1, result.cols()), max(1, result.rows()), Bitmap.Config.ARGB_8888)
        Utils.matToBitmap(result, cropped)
        return cropped
    }

    /**
     * Top-left has the smallest x + y, bottom-right the largest; top-right the smallest y - x,
     * bottom-left the largest.
     */
    private fun order(points: Array<Point>): List<Point> {
        val bySum = points.sortedBy { it.x + it.y }
        val byDiff = points.sortedBy { it.y - it.x }
        return listOf(bySum.first(), byDiff.first(), bySum.last(), byDiff.last())
    }

}
