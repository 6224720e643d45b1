/*
 * Key function that maps an inspection model to its id.
 */
package app.inspection2

import app.model.InspectionModel

internal object ByIdSelector : (InspectionModel) -> Comparable<*>? {
	override fun invoke(it: InspectionModel) = it.id
}
