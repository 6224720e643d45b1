package imaging.opencv

import org.opencv.core.MatOfPoint2f as c_2
import org.opencv.core.Point as e_2
import app.names.*
import android.graphics.Bitmap
import org.opencv.android.Utils
import org.opencv.core.Mat

/**
 * Builds a new contour from scaled copies of the points, e.g. factor 0.5 maps (200, 100) to (100,
 * 50).
 */
fun c_2.scaleContour(factor: Double): c_2 =
    c_2().also {
        it.fromList(ArrayList<e_2>().apply {
            toList().forEach { point ->
                add(e_2(point.x * factor, point.y * factor))
            }
        })
    }

fun Mat.matToBitmap(): Bitmap =
    Bitmap.createBitmap(cols(), rows(), Bitmap.Config.ARGB_8888).also { Utils.matToBitmap(this, it) }

