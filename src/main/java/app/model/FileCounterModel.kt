package app.model

/**
 * Progress of a multi process: how many of its results are still to be completed out of how many
 * there are (hidden results are not counted); getCompletedCount() is the rest.
 */
class FileCounterModel(
    private val remainingCount: Int,
    private val totalCount: Int
) {
    fun getCompletedCount(): Int = totalCount - remainingCount

    fun getTotalCount(): Int = totalCount
}
