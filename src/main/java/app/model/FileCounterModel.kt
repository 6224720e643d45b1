package app.model

/**
 * Progress of a multi process: how many of its results are completed out of how many there are
 * (hidden results are not counted).
 */
class FileCounterModel(
    private val completedCount: Int,
    private val totalCount: Int
) {
    fun getCompletedCount(): Int = completedCount

    fun getTotalCount(): Int = totalCount
}
