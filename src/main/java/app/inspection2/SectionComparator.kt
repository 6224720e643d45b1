/*
 * Orders InspectionMultiChildrenModel items by their order value through compareValues, so an item
 * with a null order sorts before any other value.
 */
package app.inspection2

import app.model.InspectionMultiChildrenModel
import kotlin.comparisons.compareValues

internal class SectionComparator : Comparator<InspectionMultiChildrenModel> {
	override fun compare(o1: InspectionMultiChildrenModel, o2: InspectionMultiChildrenModel) =
			compareValues(o1.order, o2.order)
}
