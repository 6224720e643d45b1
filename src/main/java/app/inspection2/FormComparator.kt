/*
 * Orders GroupModel items by ord using compareValues, which puts a null ord first.
 */
package app.inspection2

import app.model.GroupModel
import kotlin.comparisons.compareValues

internal class FormComparator : Comparator<GroupModel> {
	override fun compare(o1: GroupModel, o2: GroupModel) =
			compareValues(o1.ord, o2.ord)
}
