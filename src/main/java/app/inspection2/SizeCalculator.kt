/*
 * Computes a Dimensions value from video, file and photo inputs by one weighted sum, taken once
 * with the inputs as given and once with each raised to its step minimum.
 */
package app.inspection2

import app.model.Dimensions

class SizeCalculator : BaseInteractor() {
    /**
     * Example: resolutionVideo 100, fileSize 1 and photoSize 0, with minimums 200, 2 and 1, give a
     * raw sum of 106596 and a floored sum of 1171656. video takes the smaller and photo the
     * floored sum. The size products are multiplied in Int before 1.3 makes them Double.
     */
    fun calculateSize(
        stepVideoResolution: Int,
        resolutionVideo: Int,
        stepFileMinSize: Int,
        fileSize: Int,
        stepPhotoMinSize: Int,
        photoSize: Int
    ): Dimensions {
        return Dimensions(
            video = ((resolutionVideo + (fileSize * 640 * 128 * 1.3) + (photoSize * 1536 * 480 * 1.3))
                .let {
                    if (it > (resolutionVideo.max(
                            stepVideoResolution
                        ) + (fileSize.max(stepFileMinSize) * 640 * 128 * 1.3) +
                            (photoSize.max(stepPhotoMinSize) * 1536 * 480 * 1.3)))
                        (resolutionVideo.max(
                            stepVideoResolution
                        ) + (fileSize.max(stepFileMinSize) * 640 * 128 * 1.3) +
                            (photoSize.max(stepPhotoMinSize) * 1536 * 480 * 1.3))
                    else it
                }).toInt(),
            photo = (resolutionVideo.max(
                stepVideoResolution
            ) + (fileSize.max(stepFileMinSize) * 640 * 128 * 1.3) +
                    (photoSize.max(stepPhotoMinSize) * 1536 * 480 * 1.3))
                .toInt()
        )
    }

    // Larger of the two values
    private fun Int.max(other: Int): Int = if (this <= other) other else this

    companion object
}
