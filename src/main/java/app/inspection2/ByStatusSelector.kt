/*
 * Key function mapping an inspection to its status date, null when status is null.
 */
package app.inspection2

import app.model.InspectionModel

internal object ByStatusSelector : (InspectionModel) -> Comparable<*>? {
	override fun invoke(it: InspectionModel) = it.status?.date
}
