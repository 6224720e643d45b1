package app.inspection2

import app.model.ProcessModel
import kotlin.comparisons.compareValues

/**
 * The ordering depends only on ord, and other ProcessModel fields are ignored.
 */
internal class ItemComparator : Comparator<ProcessModel> {
	override fun compare(o1: ProcessModel, o2: ProcessModel) =
			compareValues(o1.ord, o2.ord)
}
