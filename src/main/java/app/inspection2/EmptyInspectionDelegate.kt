package app.inspection2

import android.graphics.Bitmap
import android.graphics.Color
import java.io.File
import java.io.FileOutputStream

/**
 * Camera control of the single document photo screen (CameraPresenter). No camera can be reached
 * here, so the preview does nothing and a capture writes a plain placeholder image to the path the
 * photo is expected at.
 */
class EmptyInspectionDelegate {

    var isStarted = false
        private set

    fun startCamera() {
        isStarted = true
    }

    fun stopCamera() {
        isStarted = false
    }

    /**
     * Writes a 640x480 grey JPEG to filePath (its folder is created when missing).
     */
    fun capture(filePath: String) {
        val file = File(filePath)
        file.parentFile?.mkdirs()
        val bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.LTGRAY)
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
        bitmap.recycle()
    }
}
