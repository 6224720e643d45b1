/*
 * Describes one capture step of an instruction, read from JSON by Gson and passed around as
 * Serializable. Most properties map directly to JSON keys, and instructionType derives a
 * CameraHintType from stepType, isMulti, min and max. Four nullable private fields are exposed
 * through accessors that turn null into false, an empty string or an empty list. selectedIndex and
 * isSelected are left out of equals, hashCode and toString, so changing them never alters
 * equality. The companion holds the string constants that both instructionType and CameraHintType
 * compare against.
 */
package app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class InstructionModel : Serializable {

    @SerializedName("hash")
    open var instructionHash: String = ""

    @SerializedName("mask")
    open var maskImageUrl: String? = null

    @SerializedName("text")
    open var text: String = ""

    @SerializedName("title")
    open var title: String? = null

    @SerializedName("isMulti")
    open var isMulti: Boolean = false

    @SerializedName("fromGallery")
    open var fromGallery: Boolean = false

    @SerializedName("documentScan")
    open var documentScan: Boolean = false

    @SerializedName("min")
    open var min: Int = 0

    @SerializedName("max")
    open var max: Int = 0

    @SerializedName("stepType")
    open var stepType: String = ""
    /**
     * Computed on each read and has no backing field. Checks run in order: a stepType of fileType
     * or videoType wins even when isMulti is set. Otherwise a non-multi step is PHOTO, and a multi
     * step is MULTI only if min or max is at least 2. For example, isMulti true with min 1 and max
     * 3 gives MULTI, while isMulti true with min 0 and max 1 gives PHOTO.
     */
    open val instructionType: CameraHintType
        get() {
            return when {
                stepType == fileType -> CameraHintType.FILE
                stepType == videoType -> CameraHintType.VIDEO
                !isMulti -> CameraHintType.PHOTO
                min < 2 && max < 2 -> CameraHintType.PHOTO
                else -> CameraHintType.MULTI
            }
        }
    open var selectedIndex = 0
    @SerializedName("durationMaxSecs")
    open var durationMaxSecs: Long = 0

    @SerializedName("isBackgroundVideo")
    open var isBackgroundVideo: Boolean = false

    /**
     * Unlike its neighbours this is a non-open val with no setter, so its value can only come from
     * deserialization and otherwise stays null.
     */
    @SerializedName("angleImage")
    val angleImage: String? = null

    @SerializedName("orientation")
    open var orientation: String = ""

    @SerializedName("hintImages")
    open var hintImages: List<String>? = null

    open var isSelected: Boolean = false

    @SerializedName("ord")
    open var ord: Int = 0
    @SerializedName("isMainPhoto")
    open var isMainPhoto: Boolean = false

    /**
     * Kept nullable and private, so an absent key stays null in equality; callers read it through
     * isHidden().
     */
    @SerializedName("isHidden")
    private val mIsHidden: Boolean? = null

    fun isHidden(): Boolean {
        // Treats a missing key as false: null gives false and true gives true.
        return if (mIsHidden != null) mIsHidden else false
    }

    @SerializedName("panorama")
    private val mPanorama: String? = null

    fun panorama(): String {
        return mPanorama ?: ""
    }

    @SerializedName("linkedFormFields")
    private val mLinkedFormFields: List<FormFieldModel>? = null

    /**
     * Returns an empty list instead of null, so callers can iterate without a null check.
     */
    fun linkedFormFields(): List<FormFieldModel> {
        return mLinkedFormFields ?: emptyList()
    }

    @SerializedName("resolution")
    open var resolution: VideoQuality? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InstructionModel) return false

        // Compares 21 properties. Any newly serialized property must be added here and in hashCode
        // together, or equal objects could hash differently.
        if (instructionHash != other.instructionHash) return false
        if (maskImageUrl != other.maskImageUrl) return false
        if (text != other.text) return false
        if (title != other.title) return false
        if (isMulti != other.isMulti) return false
        if (fromGallery != other.fromGallery) return false
        if (documentScan != other.documentScan) return false
        if (min != other.min) return false
        if (max != other.max) return false
        if (stepType != other.stepType) return false
        if (durationMaxSecs != other.durationMaxSecs) return false
        if (isBackgroundVideo != other.isBackgroundVideo) return false
        if (angleImage != other.angleImage) return false
        if (orientation != other.orientation) return false
        if (hintImages != other.hintImages) return false
        if (ord != other.ord) return false
        if (isMainPhoto != other.isMainPhoto) return false
        if (mIsHidden != other.mIsHidden) return false
        if (mPanorama != other.mPanorama) return false
        if (mLinkedFormFields != other.mLinkedFormFields) return false
        if (resolution != other.resolution) return false

        return true
    }

    override fun hashCode(): Int {
        var result = instructionHash.hashCode()
        // Each step computes result = 31 * result + next, where a nullable property adds 0 when
        // null and a Boolean adds 1 or 0.
        result = 31 * result + (maskImageUrl?.hashCode() ?: 0)
        result = 31 * result + text.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (if (isMulti) 1 else 0)
        result = 31 * result + (if (fromGallery) 1 else 0)
        result = 31 * result + (if (documentScan) 1 else 0)
        result = 31 * result + min.hashCode()
        result = 31 * result + max.hashCode()
        result = 31 * result + stepType.hashCode()
        // durationMaxSecs is a Long, so its hash mixes its upper and lower 32 bits before being
        // added.
        result = 31 * result + durationMaxSecs.hashCode()
        result = 31 * result + (if (isBackgroundVideo) 1 else 0)
        result = 31 * result + (angleImage?.hashCode() ?: 0)
        result = 31 * result + orientation.hashCode()
        result = 31 * result + (hintImages?.hashCode() ?: 0)
        result = 31 * result + ord.hashCode()
        result = 31 * result + (if (isMainPhoto) 1 else 0)
        result = 31 * result + (mIsHidden?.hashCode() ?: 0)
        result = 31 * result + (mPanorama?.hashCode() ?: 0)
        result = 31 * result + (mLinkedFormFields?.hashCode() ?: 0)
        result = 31 * result + (resolution?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "InstructionModel(instructionHash=$instructionHash, maskImageUrl=$maskImageUrl, text=$text, title=$title, isMulti=$isMulti, fromGallery=$fromGallery, documentScan=$documentScan, min=$min, max=$max, stepType=$stepType, durationMaxSecs=$durationMaxSecs, isBackgroundVideo=$isBackgroundVideo, angleImage=$angleImage, orientation=$orientation, hintImages=$hintImages, ord=$ord, isMainPhoto=$isMainPhoto, mIsHidden=$mIsHidden, mPanorama=$mPanorama, mLinkedFormFields=$mLinkedFormFields, resolution=$resolution)"
    }

    /**
     * Plain vals rather than const, read from Kotlin as InstructionModel.photoType and so on;
     * fileType and videoType are the values instructionType tests stepType against.
     */
    companion object {
        val photoType = "photo"
        val videoType = "video"
        val fileType = "file"
        val selfieType = "selfie"
        val anyType = "any"

        val portraitType = "portrait"
        val landscapeType = "landscape"
        val cyl180Type = "cyl180"
        val cyl360Type = "cyl360"
    }
}
