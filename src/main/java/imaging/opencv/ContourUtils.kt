/*
 * Extension helpers over OpenCV types: one builds a new contour from scaled points, and one
 * renders a Mat into an ARGB Bitmap.
 */
package imaging.opencv

import org.opencv.core.MatOfPoint2f
import org.opencv.core.Point
import app.names.*
import android.graphics.Bitmap
import org.opencv.android.Utils
import org.opencv.core.Mat

fun MatOfPoint2f.scaleContour(factor: Double): MatOfPoint2f =
    MatOfPoint2f().also {
        it.fromList(ArrayList<Point>().apply {
            toList().forEach { point ->
                add(Point(point.x * factor, point.y * factor))
            }
        })
    }

/**
 * The Bitmap takes its width from the Mat's columns and its height from its rows, in the ARGB_8888
 * format that Utils.matToBitmap fills.
 */
fun Mat.matToBitmap(): Bitmap =
    Bitmap.createBitmap(cols(), rows(), Bitmap.Config.ARGB_8888).also { Utils.matToBitmap(this, it) }

