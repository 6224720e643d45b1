/*
 * Data class pairing an inspection id with a flag that marks the inspection as unsent.
 */
package app.inspection2

data class InspectionIdStatus(
	val inspectionId: Long,
	val isUnsentInspection: Boolean
) {
	override fun toString() =
		"InspectionSourceModel(inspectionId=$inspectionId, isUnsentInspection=$isUnsentInspection)"
}
