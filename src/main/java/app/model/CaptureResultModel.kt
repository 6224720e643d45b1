/*
 * Records one capture result by file size, hash and path, together with how it was made: gallery
 * origin, camera type, panorama, zoom, lens and scan flags. All values are fixed at construction
 * and read through plain getters. It implements Serializable. Its hand-written equals, hashCode
 * and toString take the place of the generated ones and cover the same nine fields.
 */
package app.model

import java.io.Serializable

/**
 * Only size, hash and path must be given. The defaults describe a non-gallery, non-panorama,
 * non-scan capture with camera type 0, zoom 1.0 and lens type main.
 */
data class CaptureResultModel(
    private val size: Long,
    private val hash: String,
    private val path: String,
    private val fromGallery: Boolean = false,
    private val cameraType: Int = 0,
    private val isPanorama: Boolean = false,
    private val zoom: Float = 1.0f,
    private val leansType: String = "main",
    private val isScan: Boolean = false
) : Serializable {

    public fun getHash(): String {
        return this.hash
    }

    public fun getPath(): String {
        return this.path
    }

    public fun isFromGallery(): Boolean {
        return this.fromGallery
    }

    public fun getCameraType(): Int {
        return this.cameraType
    }

    public fun isPanorama(): Boolean {
        return this.isPanorama
    }

    public fun getZoom(): Float {
        return this.zoom
    }

    public fun getLeansType(): String {
        return this.leansType
    }

    public fun isScan(): Boolean {
        return this.isScan
    }

    public fun getSize(): Long {
        return this.size
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CaptureResultModel) {
            return false
        }
        val captureResultModel = other
        // Zoom is compared with Float.compare instead of ==, so NaN matches NaN while 0.0f and
        // -0.0f differ, which agrees with the Float.hashCode used in hashCode.
        return this.size == captureResultModel.size && this.hash == captureResultModel.hash && this.path == captureResultModel.path && this.fromGallery == captureResultModel.fromGallery && this.cameraType == captureResultModel.cameraType && this.isPanorama == captureResultModel.isPanorama && java.lang.Float.compare(this.zoom, captureResultModel.zoom) == 0 && this.leansType == captureResultModel.leansType && this.isScan == captureResultModel.isScan
    }

    override fun hashCode(): Int {
        // Each step multiplies the running value by 31 and adds the next field, in the same order
        // as equals, with booleans counted as 1 or 0. For two fields a and b this gives a * 31 +
        // b, and Int overflow wraps silently.
        val iA = ((((this.size.hashCode() * 31) + this.hash.hashCode()) * 31) + this.path.hashCode()) * 31
        val iB = (((iA + (if (this.fromGallery) 1 else 0)) * 31) + this.cameraType.hashCode()) * 31
        val iHashCode = (((((iB + (if (this.isPanorama) 1 else 0)) * 31) + this.zoom.hashCode()) * 31) + this.leansType.hashCode()) * 31
        return iHashCode + (if (this.isScan) 1 else 0)
    }

    override fun toString(): String {
        return "CaptureResultModel(size=" + this.size + ", hash=" + this.hash + ", path=" + this.path + ", fromGallery=" + this.fromGallery + ", cameraType=" + this.cameraType + ", isPanorama=" + this.isPanorama + ", zoom=" + this.zoom + ", leansType=" + this.leansType + ", isScan=" + this.isScan + ")"
    }

    companion object {
        private const val MISSING_FILE_MARKER = "FILE_DOES_NOT_EXIST"
    }
}
