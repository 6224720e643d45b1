package app.model

/**
 * Result of SizeCalculator.calculateSize: video is the weighted amount done, capped at photo, the
 * weighted amount required.
 */
data class Dimensions(
    val video: Int,
    val photo: Int
)
