package app.names

import androidx.camera.core.ImageProxy
import java.nio.ByteBuffer

// CameraX ImageProxy members under the names ImageProxyConverter calls them.
fun ImageProxy.q0(): Int = format
fun ImageProxy.w(): Array<ImageProxy.PlaneProxy> = planes
fun ImageProxy.u(): Int = height
fun ImageProxy.v(): Int = width
fun ImageProxy.PlaneProxy.a(): Int = rowStride
fun ImageProxy.PlaneProxy.b(): Int = pixelStride
fun ImageProxy.PlaneProxy.c(): ByteBuffer = buffer
