/*
 * Contract for the set screen, extending LoadingView with its own loading, empty, menu, selection,
 * sort, undo and redo calls, an InspectionModel item list, and progress detail through
 * ServiceMetaProgressEvent and ServiceMediaProgressEvent.
 */
package app.scan.ui

import app.model.InspectionModel
import app.model.ServiceMediaProgressEvent
import app.model.ServiceMetaProgressEvent

interface SetItemsView : LoadingView {
    fun showSetTitle(title: String)
    fun hideSetLoading()
    fun hideSetEmpty()
    fun showSetLoading()
    fun showSetEmpty()
    fun clearSet()
    fun showSetMessage(message: String)
    fun deselectSetItems()
    fun selectSetItems()
    fun showSetMenu()
    fun hideSetMenu()
    fun closeSet()
    fun sortSet()
    fun showSetFooter(footer: String?)
    fun undoSet()
    fun showSetPair(first: String, second: String)
    fun collapseSearch()
    fun redoSet()
    /**
     * enable3 defaults to false but sits before the required enable4, so a caller relying on the
     * default must name enable4, as in showSetItems(items, true, null, enable4 = false);
     * implementations inherit the default and cannot redeclare it.
     */
    fun showSetItems(items: List<InspectionModel>, enable1: Boolean, enable2: String?, enable3: Boolean = false, enable4: Boolean)
    fun showSetPairValue(first: String, second: String)
    fun reloadSet()
    fun showSetToggle(toggle: String, options: Boolean)
    /**
     * time is a Long and best an Int; this interface fixes no unit or range for either.
     */
    fun showSetTimer(time: Long, ability: Boolean, best: Int)
    fun showSetBounds(bounds: String, province: Int, area: Int, territory: String)
    fun showSetDetail(detail: ServiceMetaProgressEvent)
    fun refreshSet()
    fun setSetEnabled(enabled: Boolean)
    fun showSetAction(action: ServiceMediaProgressEvent)
    fun showSetFlag(flag: String, add: Boolean)
    fun showSetNames(names: List<String>)
    fun showSetSize(width: Int, height: Int, label: String, value: String)
}
