// Stand-in for the document scanner library's base screen InternalScanActivity (the library is
// not served). It runs the library's steps with the tree's own parts: a photo of the document,
// scan.CropFragment (corners found, crop), app.ui.imageprocessing.ImageProcessingFragment
// (grayscale, rotate), then the files handed to S9. The camera is a device: the photo step takes
// the shot from DocumentCamera, which stands in for it with a plain page on a dark table.
// Members keep the names the tree calls them by.
package com.oblara.documentscanner.ui.scan

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.scanner.Event
import app.scanner.ScannerResults
import app.settings.ImageSettings
import app.ui.imageprocessing.ImageProcessingFragment
import scan.CropFragment
import java.io.File
import java.io.FileOutputStream

abstract class InternalScanActivity : AppCompatActivity() {

    private var containerId = View.NO_ID
    private var originalImageFile: File? = null
    private var croppedImage: Bitmap? = null
    private var transformedImage: Bitmap? = null

    /** onError: a step failed. */
    abstract fun R9(error: Event)

    /** onSuccess: the scan is done; croppedImageFile is the document. */
    abstract fun S9(scannerResults: ScannerResults)

    /** onClose: the user left the scanner without a result. */
    abstract fun Q9()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The library loads OpenCV's native code before its screens use it.
        nu.pattern.OpenCV.loadLocally()
        super.onCreate(savedInstanceState)
    }

    /** addFragmentContentLayout: puts the scanner's screens over the content and starts a scan. */
    fun ba() {
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        addContentView(container, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        containerId = container.id
        restartScanning()
    }

    /** Takes a new photo and opens the crop step on it. */
    fun restartScanning() {
        croppedImage = null
        transformedImage = null
        try {
            originalImageFile = DocumentCamera.takePicture(File(cacheDir, "document_scanner"))
        } catch (e: Exception) {
            R9(Event(Event.ScanErrorType.TAKE_IMAGE_FAILED, e))
            Q9()
            return
        }
        show(CropFragment.newInstance())
    }

    /** originalImageFile: the photo being scanned. */
    fun N9(): File = originalImageFile!!

    /** croppedImage */
    fun M9(): Bitmap? = croppedImage

    fun U9(bitmap: Bitmap?) {
        croppedImage = bitmap
    }

    /** transformedImage: the grayscale version, once made. */
    fun P9(): Bitmap? = transformedImage

    fun X9(bitmap: Bitmap?) {
        transformedImage = bitmap
    }

    /** onCropScreenFinished: the crop is taken, the preview step follows. */
    fun aa() {
        if (croppedImage != null) show(ImageProcessingFragment.newInstance())
    }

    /** Retake: back to a new photo. */
    fun L9() = restartScanning()

    /**
     * finalScannerResult: saves the cropped (and grayscale) images and reports them to S9. Before
     * anything is cropped there is nothing to give back, so the scanner closes (Q9).
     */
    fun J9() {
        val cropped = croppedImage ?: return Q9()
        try {
            val settings = ImageSettings(this)
            val folder = File(filesDir, "document_scanner").apply { mkdirs() }
            val time = System.currentTimeMillis()
            val croppedFile = save(cropped, File(folder, "cropped_$time.jpg"), settings)
            val transformedFile = transformedImage?.let { save(it, File(folder, "transformed_$time.jpg"), settings) }
            S9(ScannerResults(originalImageFile, croppedFile, transformedFile))
        } catch (e: Exception) {
            R9(Event(Event.ScanErrorType.SAVE_IMAGE_FAILED, e))
        }
    }

    private fun save(bitmap: Bitmap, file: File, settings: ImageSettings): File {
        FileOutputStream(file).use { bitmap.compress(settings.getImageType(), settings.getImageQuality(), it) }
        return file
    }

    private fun show(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss()
    }

    /**
     * The camera of the scan step (a device). Stand-in: every shot is a light sheet of paper,
     * slightly turned, on a dark table, written as a JPEG into folder.
     */
    object DocumentCamera {
        fun takePicture(folder: File): File {
            folder.mkdirs()
            val bitmap = Bitmap.createBitmap(900, 1200, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.rgb(40, 40, 48))
            val sheet = android.graphics.Path().apply {
                moveTo(170f, 150f); lineTo(760f, 190f); lineTo(720f, 1050f); lineTo(130f, 1010f); close()
            }
            canvas.drawPath(sheet, Paint().apply { color = Color.rgb(245, 245, 240); isAntiAlias = true })
            val file = File(folder, "original_${System.currentTimeMillis()}.jpg")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
            return file
        }
    }
}
