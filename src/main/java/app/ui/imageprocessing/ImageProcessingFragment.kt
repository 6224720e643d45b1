/*
 * Shows the current scan image and lets the user finish, retake, toggle a grayscale version or
 * rotate it. Every action goes through the host InternalScanActivity, which holds the images; the
 * fragment keeps only grayScaleApplied to know which image it is displaying. Both image operations
 * share one path: show progress on the main thread, do the work in a GlobalScope IO coroutine
 * while holding the fragment's monitor, then post back with runOnUiThread to hide progress and
 * refresh the preview. Holding the monitor makes overlapping taps run one after another instead of
 * interleaving their reads and writes of the activity's images.
 */
package app.ui.imageprocessing

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.ui.base.BaseProgressFragment
import com.oblara.documentscanner.ui.scan.InternalScanActivity
import imaging.opencv.rotate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import res.LayoutIds
import res.ViewIds

class ImageProcessingFragment : BaseProgressFragment() {

    /**
     * True while the preview shows the result of P9 rather than M9; each toggle that reaches its
     * end flips it, and rotate reads it to pick what to redisplay.
     */
    private var grayScaleApplied: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater
            .inflate(LayoutIds.imageProcessingFragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts from M9's image, which matches grayScaleApplied starting out false.
        requireView().findViewById<ImageView>(ViewIds.imagePreview).setImageBitmap(requireScanActivity().M9())
        setupClickListeners()
    }


    private fun setupClickListeners() {
        requireView().findViewById<ImageView>(ViewIds.doneButton).setOnClickListener { onDoneClicked(it) }
        requireView().findViewById<ImageView>(ViewIds.retakeButton).setOnClickListener { onRetakeClicked(it) }
        requireView().findViewById<ImageView>(ViewIds.grayScaleButton).setOnClickListener { onGrayScaleClicked(it) }
        requireView().findViewById<ImageView>(ViewIds.rotateButton).setOnClickListener { onRotateClicked(it) }
    }

    private fun onDoneClicked(it: View) {
        finishScanning()
    }

    private fun onRetakeClicked(it: View) {
        retakeScan()
    }

    private fun onGrayScaleClicked(it: View) {
        applyGrayScaleFilter()
    }

    private fun onRotateClicked(it: View) {
        rotateImage()
    }

    private fun finishScanning() {
        requireScanActivity().J9()
    }

    private fun retakeScan() {
        requireScanActivity().L9()
    }

    /**
     * Throws ClassCastException when hosted by any other activity, and requireActivity throws
     * IllegalStateException when detached.
     */
    private fun requireScanActivity(): InternalScanActivity {
        return requireActivity() as InternalScanActivity
    }

    private fun applyGrayScaleFilter() {
        Log.d(TAG, "ZDCgrayscale starts ${System.currentTimeMillis()}")
        showProgress()
        // GlobalScope work is not cancelled when the fragment goes away, so the isAdded check and
        // the null-activity return guard against a detached fragment.
        GlobalScope.launch(Dispatchers.IO) {
            // Locks on the fragment so a second tap waits for the first task; return@launch leaves
            // the lambda and releases the lock.
            synchronized(this@ImageProcessingFragment) {
            if (isAdded) {
                val scanActivity = (activity ?: return@launch) as InternalScanActivity
                // The gray image is built only on the off-to-on switch; switching off just
                // redisplays M9's image without recomputing anything.
                if (!grayScaleApplied) {
                    val originalBitmap = scanActivity.M9()!!
                    // Uses the same dimensions as the source, so a 1200x1600 source gives a
                    // 1200x1600 ARGB_8888 target that is drawn at 0,0 with no scaling.
                    val grayScaledBitmap = Bitmap.createBitmap(
                        originalBitmap.width,
                        scanActivity.M9()!!.height, Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(grayScaledBitmap)
                    val colorMatrix = ColorMatrix()
                    // Saturation 0 turns each pixel into a weighted gray and keeps its alpha.
                    colorMatrix.setSaturation(0f)
                    val paint = Paint()
                    paint.colorFilter = ColorMatrixColorFilter(colorMatrix)
                    scanActivity.M9()?.let {
                        canvas.drawBitmap(it, 0f, 0f, paint)
                    }
                    // A mutable copy is passed to X9, and the UI post then reads the preview back
                    // from P9.
                    scanActivity.X9(grayScaledBitmap.copy(grayScaledBitmap.config, true))
                    // Views may only be touched on the main thread; view is read with ?. because
                    // the fragment may have lost its view by the time this runs.
                    scanActivity.runOnUiThread {
                        hideProgress()
                        view?.findViewById<ImageView>(ViewIds.imagePreview)
                            ?.setImageBitmap(scanActivity.P9())
                    }
                } else {
                    scanActivity.runOnUiThread {
                        hideProgress()
                        view?.findViewById<ImageView>(ViewIds.imagePreview)
                            ?.setImageBitmap(scanActivity.M9())
                    }
                }
                // Flipped in both branches after the UI post is queued, while the lock is still
                // held.
                grayScaleApplied = !grayScaleApplied
                Log.d(TAG, "ZDCgrayscale ends ${System.currentTimeMillis()}")
            }
            }
        }
    }

    private fun rotateImage() {
        Log.d(TAG, "ZDCrotate starts ${System.currentTimeMillis()}")
        showProgress()
        GlobalScope.launch(Dispatchers.IO) {
            synchronized(this@ImageProcessingFragment) {
            // The activity is read before isAdded: a null activity ends the task, while a detached
            // fragment with a live activity skips both the rotation and the UI update.
            val scanActivity = (activity ?: return@launch) as InternalScanActivity
            if (isAdded) {
                // Both images are rotated together so that toggling afterwards shows them in the
                // same orientation; a null from either getter is passed on as null.
                scanActivity.X9(
                    scanActivity
                        .P9()?.rotate(90)
                )
                scanActivity.U9(
                    scanActivity
                        .M9()?.rotate(90)
                )
            }
            // Checked again because the fragment can be removed while the rotation runs.
            if (isAdded) {
                scanActivity.runOnUiThread {
                    hideProgress()
                    // Redisplays whichever image matches the current toggle state.
                    if (grayScaleApplied) {
                        view?.findViewById<ImageView>(ViewIds.imagePreview)?.setImageBitmap(
                            scanActivity.P9()
                        )
                    } else {
                        view?.findViewById<ImageView>(ViewIds.imagePreview)?.setImageBitmap(
                            scanActivity.M9()
                        )
                    }
                }
            }
            // Logged even when the fragment was detached, unlike the grayscale end log, which sits
            // inside its isAdded block.
            Log.d(TAG, "ZDCrotate ends ${System.currentTimeMillis()}")
            }
        }
    }

    companion object {
        /**
         * Simple class name used as the tag for both the start and end timing logs.
         */
        private val TAG = ImageProcessingFragment::class.simpleName

        /**
         * Takes no arguments, since the fragment reads all its data from the host activity.
         */
        fun newInstance(): ImageProcessingFragment {
            return ImageProcessingFragment()
        }
    }
}
