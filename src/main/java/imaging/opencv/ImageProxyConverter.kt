package imaging.opencv

import android.graphics.ImageFormat
import org.opencv.core.CvType
import androidx.camera.core.ImageProxy
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc


/**
 * Converts a three-plane YUV_420_888 frame to a colour Mat; any other frame gives an empty Mat.
 */
fun ImageProxy.toMat(): Mat =
    Mat().also { m ->
        if (format != ImageFormat.YUV_420_888 || planes.size != 3) return@also
        // When planes[1].pixelStride is 2, the Y plane and one chroma buffer go straight to a
        // two-plane conversion.
        if (planes[1].pixelStride == 2) {
            val y = planes[0].buffer
            val uBuffer = planes[1].buffer
            val vBuffer = planes[2].buffer
            val yMat = Mat(height, width, CvType.CV_8UC1, y)
            val uMat = Mat(height / 2, width / 2, CvType.CV_8UC2, uBuffer)
            val vMat = Mat(height / 2, width / 2, CvType.CV_8UC2, vBuffer)
            // The sign of vMat.dataAddr() - uMat.dataAddr() decides the chroma order: NV12 puts U
            // first, and NV21 puts V first.
            if (vMat.dataAddr() - uMat.dataAddr() > 0L) {
                Imgproc.cvtColorTwoPlane(yMat, uMat, m, Imgproc.COLOR_YUV2RGBA_NV12)
            } else {
                Imgproc.cvtColorTwoPlane(yMat, vMat, m, Imgproc.COLOR_YUV2RGBA_NV21)
            }
        } else {
            // Full luma plane plus half as many chroma bytes, e.g. 640 wide by 480 tall: 307200 +
            // 153600 = 460800.
            val nv21 = ByteArray(width * (height + height / 2))
            val y = planes[0].buffer
            val uBuffer = planes[1].buffer
            val vBuffer = planes[2].buffer
            y.get(nv21, 0, width * height)
            // Bytes to skip after each chroma row
            val rowPadding = planes[1].rowStride - width / 2
            val rowStride = width
            val noRowPadding = rowPadding == 0
            var position = height * width
            if (noRowPadding) {
                // With no padding, each chroma plane is copied as one block, e.g. 640 * 480 / 4 =
                // 76800 bytes.
                uBuffer.get(nv21, position, rowStride * height / 4)
                vBuffer.get(nv21, position + rowStride * height / 4, rowStride * height / 4)
            } else {
                for (i in 0 until height / 2) {
                    uBuffer.get(nv21, position, rowStride / 2)
                    position += rowStride / 2
                    // There is no skip after the last row, so the position stops at the end of
                    // that row's data.
                    if (i < height / 2 - 1) uBuffer.position(uBuffer.position() + rowPadding)
                }
                for (i in 0 until height / 2) {
                    vBuffer.get(nv21, position, rowStride / 2)
                    position += rowStride / 2
                    if (i < height / 2 - 1) vBuffer.position(vBuffer.position() + rowPadding)
                }
            }
            // There are 1.5 times the height in rows to fit the buffer, e.g. 480 + 240 = 720.
            val srcMat = Mat(height + height / 2, width, CvType.CV_8UC1)
            srcMat.put(0, 0, nv21)
            Imgproc.cvtColor(srcMat, m, Imgproc.COLOR_YUV2RGBA_I420, 4)
        }
    }
