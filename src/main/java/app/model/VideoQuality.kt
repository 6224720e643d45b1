/*
 * Video resolution presets that Gson reads from megapixel labels, each giving a landscape and a
 * portrait frame size.
 */
package app.model

import android.util.Size
import com.google.gson.annotations.SerializedName

enum class VideoQuality {
    /**
     * This constant has no SerializedName, so Gson matches it by its own name; its sizes equal
     * medium's.
     */
    default_,
    @SerializedName("0.3MP") lowest,
    @SerializedName("0.9MP") low,
    @SerializedName("2MP") medium,
    @SerializedName("5MP") high,
    @SerializedName("8MP") highest;

    fun horizontalSize(): Size = when (this) {
        default_ -> Size(1920, 1080)
        lowest -> Size(640,480)
        low -> Size(1280,720)
        medium -> Size(1920,1080)
        high -> Size(2592,1920)
        highest -> Size(3840,2160)
    }

    /**
     * Each portrait size swaps the width and height from horizontalSize, so low gives 720x1280.
     */
    fun verticalSize(): Size = when (this) {
        default_ -> Size(1080, 1920)
        lowest -> Size(480, 640)
        low -> Size(720, 1280)
        medium -> Size(1080, 1920)
        high -> Size(1920, 2592)
        highest -> Size(2160, 3840)
    }

    // CameraPresenter's name for default_
    companion object { val default get() = default_ }

}
