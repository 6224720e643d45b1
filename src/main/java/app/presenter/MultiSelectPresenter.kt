/*
 * Shows variants sorted by ord with the filter's keys preselected, and returns the chosen key set
 * for the configured group and field.
 */
package app.presenter

import app.model.ValueModel
import app.model.VariantModel
import app.navigation.FieldSelectionNavigator
import app.scan.ui.CheckboxesView

class MultiSelectPresenter : BasePresenter<CheckboxesView, FieldSelectionNavigator>() {

    /**
     * Orders by ord; sortedWith is stable, so variants with equal ord keep their input order.
     */
    class SelectionNameComparator : Comparator<VariantModel> {
        override fun compare(lhs: VariantModel, rhs: VariantModel): Int {
            return compareValues(lhs.ord, rhs.ord)
        }
    }

    /**
     * Both must be set before submitSelection, because reading an unset lateinit throws.
     */
    lateinit var groupId: String
    lateinit var fieldId: String
    private var items: List<VariantModel> = emptyList()

    var filter: ValueModel? = null

    override fun onStart() {
        super.onStart()
        // Items set after onStart are not shown until the next start.
        view.showItems(items, filter?.keys ?: emptyList())
    }

    fun setItems(value: List<VariantModel>) {
        this.items = value.sortedWith(SelectionNameComparator())
    }

    fun submitSelection(selectedKeys: Set<String>) {
        router.returnSelection(groupId, fieldId, selectedKeys)
    }
}
