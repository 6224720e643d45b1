package app.model

import app.storage.UnSentFile
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A photo, video or file taken for a process step. url is the preview, hiResUrl the full file; for
 * a file still on the device (isLocal) hiResUrl is its local path. panorama holds the panorama type
 * and is empty for an ordinary shot.
 */
data class MediaFileModel(
    @SerializedName("stepType") val stepType: String,
    @SerializedName("url") val url: String,
    @SerializedName("hiResUrl") val hiResUrl: String,
    @SerializedName("stepHash") val stepHash: String,
    @SerializedName("panorama") private val panoramaType: String?
) : Serializable {

    /**
     * Set for files taken on this device and not yet replaced by the server's copy.
     */
    @SerializedName("isLocal")
    var isLocal: Boolean = false

    val enabled: Boolean
        get() = isLocal

    val panorama: String
        get() = panoramaType ?: ""

    companion object factory {
        val photoType = InstructionModel.photoType
        val videoType = InstructionModel.videoType
        val fileType = InstructionModel.fileType
        /**
         * Files are PDF documents, so the gallery shows them with the PDF viewer.
         */
        val pdfType = InstructionModel.fileType
        val cylinder180Type = InstructionModel.cyl180Type

        /**
         * Rebuilds the local media file of a queued upload from its stored meta JSON, the same way
         * a capture is added to the process result. Returns null for a row without meta or of
         * another type.
         */
        fun create(unSentFile: UnSentFile): MediaFileModel? {
            val stepHash = unSentFile.instructionHash ?: return null
            val metaJson = unSentFile.fileMetaJson ?: return null
            val mediaFile = when (unSentFile.type) {
                photoType, InstructionModel.selfieType -> Gson().fromJson(metaJson, InstructionPost::class.java)
                    ?.let { MediaFileModel(photoType, it.filePath, it.filePath, stepHash, null) }
                videoType -> Gson().fromJson(metaJson, CaptureResultModel::class.java)
                    ?.let { MediaFileModel(videoType, "", it.getPath(), stepHash, null) }
                fileType -> Gson().fromJson(metaJson, InstructionPost::class.java)
                    ?.let { MediaFileModel(fileType, it.filePath, it.filePath, stepHash, null) }
                else -> null
            }
            mediaFile?.isLocal = true
            return mediaFile
        }
    }
}
