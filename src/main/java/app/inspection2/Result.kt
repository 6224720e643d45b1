/*
 * Holds two maps keyed by Long, one of inspection list models and one of inspection detail models.
 */
package app.inspection2

import app.model.InspectionDynamicModel
import app.model.InspectionModel

data class Result(
	val inspectionListMap: Map<Long, InspectionModel>,
	val inspectionDetailsMap: Map<Long, InspectionDynamicModel>
)
