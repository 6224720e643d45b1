/*
 * Pairs a loaded inspection with its feature list in one emission.
 */
package app.presenter

import app.model.InspectionDynamicModel

data class ZipResult(
    val inspectionDynamicModel: InspectionDynamicModel,
    val features: List<String>
)
