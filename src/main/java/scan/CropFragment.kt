/*
 * Decodes the scan activity's image file when the view is created and shows it scaled to fit the
 * image container. A PolygonView is laid over the image and seeded with detected edge points. On
 * confirm, the polygon's four corners are scaled back to the full-size bitmap, the cropped result
 * goes to the activity and capture finishes. originalBitmap is shared by these steps, and failures
 * are reported to the activity as Events.
 */
package scan

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.scanner.Event
import app.ui.base.BaseProgressFragment
import com.oblara.documentscanner.ui.components.polygon.PolygonView
import com.oblara.documentscanner.ui.scan.InternalScanActivity
import imaging.BitmapLoader
import imaging.crop.ImageCropper
import imaging.opencv.BitmapRotator
import app.res.LayoutIds
import app.res.ResDimen
import app.res.ViewIds

class CropFragment : BaseProgressFragment() {
    private val imageCropper = ImageCropper()
    /**
     * Full-size decoded image. It stays null when decoding fails; showPolygon then skips its work
     * and cropImage reports INVALID_IMAGE.
     */
    private var originalBitmap: Bitmap? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // On a failed decode the error is reported and closing is posted to the main looper, so it
        // runs after onViewCreated returns rather than inside it.
        BitmapFactory.decodeFile(getScanActivity().N9().absolutePath)?.let { bitmap ->
            originalBitmap = BitmapLoader.load(getScanActivity().N9(), bitmap)
        } ?: run {
            val error = Event.ScanErrorType.INVALID_IMAGE
            Log.e(TAG, error.error)
            reportError(Event(error))
            Handler(Looper.getMainLooper()).post { closeScanner() }
        }

        //Shows the polygon once the container has been laid out.
        requireView().findViewById<FrameLayout>(ViewIds.cropContainer).post {
            // showPolygon reads the image container's width and height, which are still zero
            // before the first layout pass.
            showPolygon()
        }

        setClickListeners()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutIds.cropFragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setClickListeners() {
        requireView().findViewById<ImageView>(ViewIds.closeButton).setOnClickListener { closeScanner() }
        requireView().findViewById<ImageView>(ViewIds.confirmButton).setOnClickListener { cropAndContinue() }
    }

    private fun closeScanner() {
        getScanActivity()?.J9()
    }

    private fun getScanActivity(): InternalScanActivity {
        return requireActivity() as InternalScanActivity
    }

    private fun cropAndContinue() {
        // Cropping runs first so U9 receives the bitmap before aa(). When the crop fails, the
        // error is reported and aa() is still called.
        cropImage()
        finishCapture()
    }

    private fun finishCapture() {
        getScanActivity()?.aa()
    }

    /**
     * This method shows the polygon based on the screens ratio to original image.
     */
    private fun showPolygon() {
        // Returns without showing the preview or polygon when there is no decoded, non-empty
        // image.
        if (originalBitmap == null || originalBitmap!!.width <= 0 || originalBitmap!!.height <= 0) {
            return
        }
        // Edge detection runs on this resized copy, so the polygon points are in display
        // coordinates rather than those of originalBitmap.
        val resizedBitmap = BitmapRotator.resize(
            originalBitmap!!,
            requireView().findViewById<FrameLayout>(ViewIds.imageContainer).width,
            requireView().findViewById<FrameLayout>(ViewIds.imageContainer).height
        )
        //Display the resized bitmap.
        requireView().findViewById<ImageView>(ViewIds.imagePreview).setImageBitmap(resizedBitmap)

        //This is the bitmap as displayed.
        val tempBitmap = (requireView().findViewById<ImageView>(ViewIds.imagePreview).drawable as BitmapDrawable).bitmap
        val pointFMap = detectEdgePoints(tempBitmap)
        Log.d(TAG, "ZDCgetEdgePoints ends " + System.currentTimeMillis())
        requireView().findViewById<PolygonView>(ViewIds.polygonView).run {
            setPoints(pointFMap)
            visibility = View.VISIBLE
            // The polygon view is sized to the displayed bitmap plus polygonPadding and centred in
            // its parent, which keeps its points in the same frame as the bitmap they were
            // detected on.
            val padding = requireContext().resources
                .getDimension(ResDimen.polygonPadding).toInt()
            val layoutParams = FrameLayout.LayoutParams(
                tempBitmap.width + padding,
                tempBitmap.height + padding
            )
            layoutParams.gravity = Gravity.CENTER
            setLayoutParams(layoutParams)
        }
    }

    /**
     * Detects edges.
     *
     * @param bitmap bitmap
     * @return map
     */
    private fun detectEdgePoints(bitmap: Bitmap): Map<Int, PointF> {
        Log.d(TAG, "ZDCgetEdgePoints Starts " + System.currentTimeMillis())
        //This returns the detected points in the image.
        val pointFS = imageCropper.findPoints(bitmap)
        //This is called polygon view as I am passing the 4 points as polygon view points such that it maps to the image.
        val pointFMap =
            requireView().findViewById<PolygonView>(ViewIds.polygonView).c(bitmap, pointFS)
        // The keys of this map are the indices 0 to 3 that cropImage reads with getValue.
        return pointFMap
    }

    /**
     * Crops image.
     */
    private fun cropImage() {
        if (originalBitmap != null) {
            try {
                Log.d(TAG, "ZDCgetCroppedImage starts " + System.currentTimeMillis())
                val pointFMap =
                    requireView().findViewById<PolygonView>(ViewIds.polygonView).points
                // The ratios convert preview coordinates to originalBitmap ones. For example, a
                // 3000 px wide original in a 750 px wide preview gives xRatio 4, so a point at x =
                // 100 with cropPadding 10 maps to (100 + 10) × 4 = 440.
                val xRatio =
                    originalBitmap!!.width.toFloat() / requireView().findViewById<ImageView>(ViewIds.imagePreview).width
                val yRatio =
                    originalBitmap!!.height.toFloat() / requireView().findViewById<ImageView>(ViewIds.imagePreview).height
                val cropPadding =
                    requireContext().resources.getDimension(ResDimen.cropPadding)
                        .toInt()

                //Gets the points based on the map, scaled to the original bitmap.
                val topLeft = pointFMap.getValue(0)
                // getValue throws when one of keys 0 to 3 is missing, and the catch below turns
                // that into CROPPING_FAILED.
                val x1 = (topLeft.x + cropPadding) * xRatio
                val topRight = pointFMap.getValue(1)
                val x2 = (topRight.x + cropPadding) * xRatio
                val bottomRight = pointFMap.getValue(2)
                val x3 = (bottomRight.x + cropPadding) * xRatio
                val bottomLeft = pointFMap.getValue(3)
                val x4 = (bottomLeft.x + cropPadding) * xRatio
                val y1 = (pointFMap.getValue(0).y + cropPadding) * yRatio
                val y2 = (pointFMap.getValue(1).y + cropPadding) * yRatio
                val y3 = (pointFMap.getValue(2).y + cropPadding) * yRatio
                val y4 = (pointFMap.getValue(3).y + cropPadding) * yRatio

                getScanActivity().apply {
                    // The crop takes the four corners in key order 0 to 3 on the full-size bitmap,
                    // and the result is handed to the activity's U9.
                    val bitmap = imageCropper.crop(
                        originalBitmap!!,
                        x1, y1, x2, y2, x3, y3, x4, y4
                    )
                    U9(bitmap)
                }
                Log.d(TAG, "ZDCgetCroppedImage ends " + System.currentTimeMillis())
            } catch (e: Exception) {
                // Any exception from reading the points, scaling or cropping is reported with its
                // cause attached.
                val error = Event.ScanErrorType.CROPPING_FAILED
                Log.e(TAG, error.error, e)
                reportError(Event(error, e))
            }
        } else {
            val error = Event.ScanErrorType.INVALID_IMAGE
            Log.e(TAG, error.error)
            reportError(Event(error))
        }
    }

    private fun reportError(event: Event) {
        // getScanActivity calls requireActivity, which throws when the fragment is not attached,
        // so reports are dropped once the fragment is detached.
        if (isAdded) {
            getScanActivity()?.R9(event)
        }
    }

    companion object {
        private val TAG = CropFragment::class.simpleName

        /**
         * Creates the fragment with no arguments; the image comes from the scan activity instead.
         */
        fun newInstance(): CropFragment {
            return CropFragment()
        }
    }
}
