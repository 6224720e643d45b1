/*
 * Holds local progress state; only doneCount can change after construction.
 */
package app.model

data class LocalInspectionMultiChangesModel(
    val isStated: Boolean,
    val isDone: Boolean,
    val totalCount: Int,
    var doneCount: Int
) {
}
