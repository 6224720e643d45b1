package app.names

import org.opencv.core.Mat
import org.opencv.core.MatOfPoint2f
import org.opencv.core.Point

// OpenCV (org.openpnp:opencv) members under the names the document scanner code calls them.
fun Mat.c(): Int = cols()
fun Mat.q(): Int = rows()
fun Mat.e(): Long = dataAddr()
fun Mat.m(row: Int, col: Int, data: ByteArray): Int = put(row, col, data)
fun MatOfPoint2f.z(points: List<Point>) = fromList(points)
fun MatOfPoint2f.B(): List<Point> = toList()
val Point.a: Double get() = x
val Point.b: Double get() = y

/** org.opencv.core.CvType constants as the code names them (CvType.a = CV_8UC1, CvType.b = CV_8UC2). */
object CvTypeNames {
    val a = org.opencv.core.CvType.CV_8UC1
    val b = org.opencv.core.CvType.CV_8UC2
}

/** org.opencv.imgproc.Imgproc as the code names it: g = cvtColor, h = cvtColorTwoPlane. */
object ImgprocNames {
    const val COLOR_YUV2RGBA_NV12 = org.opencv.imgproc.Imgproc.COLOR_YUV2RGBA_NV12
    const val COLOR_YUV2RGBA_NV21 = org.opencv.imgproc.Imgproc.COLOR_YUV2RGBA_NV21
    const val COLOR_YUV2RGBA_I420 = org.opencv.imgproc.Imgproc.COLOR_YUV2RGBA_I420
    fun g(src: Mat, dst: Mat, code: Int, dstCn: Int) = org.opencv.imgproc.Imgproc.cvtColor(src, dst, code, dstCn)
    fun h(y: Mat, uv: Mat, dst: Mat, code: Int) = org.opencv.imgproc.Imgproc.cvtColorTwoPlane(y, uv, dst, code)
}
