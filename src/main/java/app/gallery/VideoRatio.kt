/*
 * Pairs each supported video aspect ratio with its portrait and landscape labels, a camera ratio
 * code and the quality levels offered for it.
 */
package app.gallery

import app.model.VideoQuality

enum class VideoRatio(
    val portraitRatio: String,
    val landScapeRatio: String,
    val aspectCameraRatio: Int,
    val resolutions: List<VideoQuality>
) {

    /**
     * The portrait label is the landscape label with its sides swapped.
     */
    RATIO_16_9(
        portraitRatio = "9:16",
        landScapeRatio = "16:9",
        aspectCameraRatio = 1,
        resolutions = listOf(
            VideoQuality.low,
            VideoQuality.medium,
            VideoQuality.high,
            VideoQuality.highest,
        ),
    ),
    RATIO_4_3(
        portraitRatio = "3:4",
        landScapeRatio = "4:3",
        aspectCameraRatio = 0,
        resolutions = listOf(
            VideoQuality.lowest
        ),
    )
}
