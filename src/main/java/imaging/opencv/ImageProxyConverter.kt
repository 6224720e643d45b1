package imaging.opencv

import app.names.CvTypeNames as a_2
import androidx.camera.core.ImageProxy as w1_2
import org.opencv.core.Mat
import app.names.ImgprocNames as Imgproc
import app.names.*


/**
 * Converts a three-plane YUV_420_888 frame to a colour Mat; any other frame gives an empty Mat.
 */
fun w1_2.toMat(): Mat =
    Mat().also { m ->
        if (q0() != 35 || w().size != 3) return@also
        // When w()[1].b() is 2, the Y plane and one chroma buffer go straight to a two-plane
        // conversion.
        if (w()[1].b() == 2) {
            val y = w()[0].c()
            val uBuffer = w()[1].c()
            val vBuffer = w()[2].c()
            val yMat = Mat(u(), v(), a_2.a, y)
            val uMat = Mat(u() / 2, v() / 2, a_2.b, uBuffer)
            val vMat = Mat(u() / 2, v() / 2, a_2.b, vBuffer)
            // The sign of vMat.e() - uMat.e() decides the chroma order: NV12 puts U first, and
            // NV21 puts V first.
            if (vMat.e() - uMat.e() > 0L) {
                Imgproc.h(yMat, uMat, m, Imgproc.COLOR_YUV2RGBA_NV12)
            } else {
                Imgproc.h(yMat, vMat, m, Imgproc.COLOR_YUV2RGBA_NV21)
            }
        } else {
            // Full luma plane plus half as many chroma bytes, e.g. 640 wide by 480 tall: 307200 +
            // 153600 = 460800.
            val nv21 = ByteArray(v() * (u() + u() / 2))
            val y = w()[0].c()
            val uBuffer = w()[1].c()
            val vBuffer = w()[2].c()
            y.get(nv21, 0, v() * u())
            // Bytes to skip after each chroma row
            val rowPadding = w()[1].a() - v() / 2
            val rowStride = v()
            val noRowPadding = rowPadding == 0
            var position = u() * v()
            if (noRowPadding) {
                // With no padding, each chroma plane is copied as one block, e.g. 640 * 480 / 4 =
                // 76800 bytes.
                uBuffer.get(nv21, position, rowStride * u() / 4)
                vBuffer.get(nv21, position + rowStride * u() / 4, rowStride * u() / 4)
            } else {
                for (i in 0 until u() / 2) {
                    uBuffer.get(nv21, position, rowStride / 2)
                    position += rowStride / 2
                    // There is no skip after the last row, so the position stops at the end of
                    // that row's data.
                    if (i < u() / 2 - 1) uBuffer.position(uBuffer.position() + rowPadding)
                }
                for (i in 0 until u() / 2) {
                    vBuffer.get(nv21, position, rowStride / 2)
                    position += rowStride / 2
                    if (i < u() / 2 - 1) vBuffer.position(vBuffer.position() + rowPadding)
                }
            }
            // There are 1.5 times the height in rows to fit the buffer, e.g. 480 + 240 = 720.
            val srcMat = Mat(u() + u() / 2, v(), a_2.a)
            srcMat.m(0, 0, nv21)
            Imgproc.g(srcMat, m, Imgproc.COLOR_YUV2RGBA_I420, 4)
        }
    }
