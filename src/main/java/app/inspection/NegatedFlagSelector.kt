/*
 * Key selector returning the negation of a model's isInitialized flag as a Boolean Comparable.
 */
package app.inspection

import app.model.ProcessResultModel

private object NegatedFlagSelector : (ProcessResultModel) -> Comparable<*> {
            override fun invoke(model: ProcessResultModel): Comparable<*> {
                return !model.isInitialized()
            }
        }
