package app.scan.ui

import app.model.VariantModel

/**
 * Single choice among a field's variants (SelectorActivity), with an optional search field.
 */
interface SearchableListView : BaseView {
    fun showItems(items: List<VariantModel>)
    fun showFilterField()
    fun hideFilterField()
    fun markSelected(key: String)
}
