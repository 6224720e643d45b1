package imaging

import android.graphics.Bitmap
import android.media.ExifInterface
import imaging.opencv.rotate
import java.io.File

/**
 * Loads a photo as it was seen: the decoded bitmap turned by the file's EXIF orientation.
 */
object BitmapLoader {

    /**
     * file is the photo the bitmap was decoded from; a file without EXIF (or an unreadable one)
     * leaves the bitmap as it is.
     */
    fun load(file: File, bitmap: Bitmap): Bitmap {
        val orientation = try {
            ExifInterface(file.absolutePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        } catch (e: Exception) {
            ExifInterface.ORIENTATION_NORMAL
        }
        return when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> bitmap.rotate(90)
            ExifInterface.ORIENTATION_ROTATE_180 -> bitmap.rotate(180)
            ExifInterface.ORIENTATION_ROTATE_270 -> bitmap.rotate(270)
            else -> bitmap
        }
    }
}
