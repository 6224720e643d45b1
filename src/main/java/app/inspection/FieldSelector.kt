/*
 * Key selector supplying a ProcessResultModel's id as the Comparable to order by.
 */
package app.inspection

import app.model.ProcessResultModel

private object FieldSelector : (ProcessResultModel) -> Comparable<*> {
            override fun invoke(model: ProcessResultModel): Comparable<*> {
                return model.id
            }
        }
