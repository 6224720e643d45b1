package app.scan.ui

import app.model.VariantModel

/**
 * Multiple choice among a field's variants (CheckboxesActivity); selectedKeys are checked first.
 */
interface CheckboxesView : BaseView {
    fun showItems(items: List<VariantModel>, selectedKeys: List<String>)
}
