/*
 * Key selector returning a model's isRequired value as the Comparable to sort by.
 */
package app.inspection

import app.model.ProcessResultModel

private object SortKeySelector : (ProcessResultModel) -> Comparable<*> {
            override fun invoke(model: ProcessResultModel): Comparable<*> {
                return model.isRequired
            }
        }
