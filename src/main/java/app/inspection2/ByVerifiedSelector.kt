/*
 * Key function mapping an inspection to its Boolean verified flag; false compares before true.
 */
package app.inspection2

import app.model.InspectionModel

internal object ByVerifiedSelector : (InspectionModel) -> Comparable<Boolean> {
	override fun invoke(it: InspectionModel) = it.isVerified
}
