package imaging.opencv

import android.graphics.Bitmap
import android.graphics.Matrix

/**
 * Bitmap turned clockwise by degrees; 0 gives the same bitmap back.
 */
fun Bitmap.rotate(degrees: Int): Bitmap {
    if (degrees % 360 == 0) return this
    val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}

object BitmapRotator {

    /**
     * Scales the bitmap to the largest size that fits width x height with its aspect ratio kept,
     * e.g. 4000x3000 into 1000x1000 gives 1000x750. A zero or negative box gives the bitmap back.
     */
    fun resize(bitmap: Bitmap, width: Int, height: Int): Bitmap {
        if (width <= 0 || height <= 0 || bitmap.width <= 0 || bitmap.height <= 0) return bitmap
        val scale = minOf(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
        val newWidth = maxOf(1, (bitmap.width * scale).toInt())
        val newHeight = maxOf(1, (bitmap.height * scale).toInt())
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)
    }
}
