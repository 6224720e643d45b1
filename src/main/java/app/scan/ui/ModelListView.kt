package app.scan.ui

import app.model.ItemInfo

/**
 * Contract of the car data picker (SelectCarDataActivity): one selectable list of brands, models or
 * generations, with a search field that only the brand list shows.
 */
interface ModelListView : BaseView {
    fun showList(initialId: Long, items: List<ItemInfo>, checkedPosition: Int)
    fun updateList(items: List<ItemInfo>)
    fun hideSearch()
    fun showSearch()
}
