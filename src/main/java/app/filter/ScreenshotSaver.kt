/*
 * Asks for storage permission, then copies the window's root view into a bitmap, writes it as a
 * JPEG to a new gallery path, and emits a model holding the file's size, hash and path.
 * captureScreen passes the permission result through flatMap into captureWindow. The bitmap and
 * the output file are created when flatMap runs. The write happens only when the returned
 * Observable is subscribed.
 */
package app.filter

import android.graphics.Bitmap
import android.view.Window
import app.inspection2.GalleryFileStorage
import app.inspection2.PermissionHelper
import app.model.CaptureResultModel
import app.util.DateFormatter
import rx.Observable
import rx.Subscriber
import java.io.File
import java.io.FileOutputStream
import app.names.*

class ScreenshotSaver(
    private val filePathInteractor: GalleryFileStorage,
    private val permissionInteractor: PermissionHelper,
) {
    fun captureScreen(window: Window): Observable<CaptureResultModel> {
        return permissionInteractor
            .requestStoragePermissions()
            .flatMap {
                captureWindow(
                    window,
                    it,
                )
            }
    }

    private fun captureWindow(
        window: Window,
        areGranted: Boolean,
    ): Observable<CaptureResultModel> {
        val view = window.decorView.rootView
        // The drawing cache is on only while the bitmap is made from it, and is turned off again
        // right after.
        view.isDrawingCacheEnabled = true
        val bitmap = Bitmap.createBitmap(view.drawingCache)
        view.isDrawingCacheEnabled = false
        val filePath = filePathInteractor.newJpgPath()
        // Opening the stream creates the file at this point, before anyone subscribes.
        val outputStream = FileOutputStream(File(filePath))
        return Observable.create(
            Observable.OnSubscribe<CaptureResultModel> { subscriber ->
                writeBitmapToFile(bitmap, outputStream, filePath, subscriber)
            },
        )
    }

    private fun writeBitmapToFile(
        bitmap: Bitmap,
        outputStream: FileOutputStream,
        filePath: String,
        subscriber: Subscriber<in CaptureResultModel>,
    ) {
        try {
            // A quality of 100 is the highest JPEG quality.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            outputStream.flush()
        } catch (e: Exception) {
            e.printStackTrace()
            subscriber.onError(e)
            return
        } finally {
            // The stream is closed on both paths, and also after onError has been sent.
            outputStream.close()
        }
        // A failed write is reported as an error, and the model is emitted only after a successful
        // write.
        val screenshotFile = File(filePath)
        // Size and hash are read from the file on disk after the stream is closed, so they
        // describe the bytes actually written.
        val screenshotModel =
            CaptureResultModel(
                screenshotFile.length(),
                DateFormatter.fileHash(screenshotFile),
                filePath,
            )
        subscriber.onNext(screenshotModel)
        subscriber.onCompleted()
    }
}
