/*
 * Contract for the items screen: title, hint, loading state, a list of InstructionResultModel
 * items, messages and an exit request.
 */
package app.scan.ui

import app.model.InstructionResultModel

interface ItemsView : BaseView {
    fun showItemsTitle(title: String)
    fun showItemsHint(hint: String)
    fun hideItemsLoading()
    fun showItemsLoading()
    fun hideItems()
    fun clearItems()
    /**
     * hasStretch and hasDispersionAbility have no defaults and follow the defaulted flags, so a
     * caller skipping those flags must name both, as in displayItems(items, hasStretch = false,
     * hasDispersionAbility = true).
     */
    fun displayItems(items: List<InstructionResultModel>, isSelectable: Boolean = true, isSelected: Boolean = false, hasStretch: Boolean, hasDispersionAbility: Boolean)
    fun refreshItems()
    fun showItemsMessage(message: String)
    fun onExitRequested()
    fun showMessage(message: String)
}
