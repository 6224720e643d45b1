/*
 * One inspection stage with position, text, integer type and status codes, an optional process
 * type and an optional image.
 */
package app.model

data class InspectionStageModel(
    val index: Int,
    val text: String,
    val type: Int,
    val status: Int,
    val processType: String = "",
    val imageUrl: String? = null
) {
    companion object;
}
