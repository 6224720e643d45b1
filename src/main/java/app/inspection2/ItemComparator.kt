package app.inspection2

import app.model.ProcessModel
import gb.a_2

/**
 * The ordering depends only on ord, and other ProcessModel fields are ignored.
 */
internal class ItemComparator : Comparator<ProcessModel> {
	override fun compare(o1: ProcessModel, o2: ProcessModel) =
			a_2.c(o1.ord, o2.ord)
}
