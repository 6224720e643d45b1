/*
 * Pairs an InspectionModel with an integer margin level; both are read-only.
 */
package app.model

data class MarginInspectionModel(
    val marginLevel: Int,
    val inspectionModel: InspectionModel
)
