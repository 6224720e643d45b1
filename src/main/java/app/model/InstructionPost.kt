/*
 * Gson-serialized record of a posted file: its hash, size and path, plus an optional camera type
 * and zoom, compared by value over all five fields.
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * The Kotlin property photoHash is written under the JSON key fileHash. cameraType and zoom are
 * private, so outside code sees them only through JSON, equality and toString.
 */
class InstructionPost(
    @SerializedName(value = "fileHash") val photoHash: String,
    @SerializedName(value = "size") val size: Long,
    @SerializedName(value = "filePath") val filePath: String,
    @SerializedName(value = "cameraType") private val cameraType: String?,
    @SerializedName(value = "zoom") private val zoom: Float?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InstructionPost) return false
        if (photoHash != other.photoHash) return false
        if (size != other.size) return false
        if (filePath != other.filePath) return false
        if (cameraType != other.cameraType) return false
        if (zoom != other.zoom) return false

        return true
    }

    /**
     * A null cameraType or zoom hashes to 0, and size uses Long.hashCode to fold its 64 bits into
     * an Int.
     */
    override fun hashCode(): Int {
        var result = photoHash.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + filePath.hashCode()
        result = 31 * result + (cameraType?.hashCode() ?: 0)
        result = 31 * result + (zoom?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "InstructionPostModel(photoHash=$photoHash, size=$size, filePath=$filePath, cameraType=$cameraType, zoom=$zoom)"
    }
}
