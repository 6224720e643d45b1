/*
 * Runs a single-choice list with an optional text filter. Items are sorted once in setItems, shown
 * in full on start, and narrowed as the search text changes. A selection is an index into the list
 * currently shown. submitSelection returns the last chosen key, or the preset value, for the
 * configured group and field.
 */
package app.presenter

import app.model.ValueModel
import app.model.VariantModel
import app.navigation.ValueResultSender
import app.scan.ui.SearchableListView
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent as TextChangeEvent
import rx.Observable
import java.util.Locale
import app.names.*

class SearchableListPresenter : BasePresenter<SearchableListView, ValueResultSender>() {

    class ItemNameComparator : Comparator<VariantModel> {
        override fun compare(lhs: VariantModel, rhs: VariantModel): Int {
            return compareValues(lhs.ord, rhs.ord)
        }
    }

    lateinit var groupId: String

    lateinit var fieldId: String

    private var allItems: List<VariantModel> = emptyList()
    // The list the view currently shows; onItemSelected indexes into it, so it is replaced
    // together with each showItems call.
    private var visibleItems: List<VariantModel> = emptyList()

    var filterEnabled: Boolean = false

    private var selectedField: ValueModel? = null

    // Starts as the preset value and changes with each tap. It stays null when neither exists, and
    // null is then returned.
    private var selectedId: String? = null

    override fun onStart() {
        super.onStart()
        visibleItems = allItems
        view.showItems(allItems)
        if (filterEnabled) {
            view.showFilterField()
        } else {
            view.hideFilterField()
        }
    }

    fun setItems(value: List<VariantModel>) {
        this.allItems = value.sortedWith(ItemNameComparator())
    }

    fun setSelectedField(valueModel: ValueModel?) {
        selectedField = valueModel
        selectedId = valueModel?.value
    }

    // The index must be in range for visibleItems. After filtering, index 0 means the first
    // filtered item, not the first of all items.
    fun onItemSelected(selectedItemIndex: Int) {
        val vm = visibleItems[selectedItemIndex]
        view.markSelected(vm.key)
        this.selectedId = vm.key
    }

    // No scheduler is set, so filtering and display run on the thread that emits the text events.
    fun bindSearchInput(textChangeEvents: Observable<TextChangeEvent>) {
        val sub = textChangeEvents
            .map { textChangeEvent -> extractSearchText(textChangeEvent) }
            .map(this::filterItems)
            .subscribe(
                { filteredItems -> showFilteredItems(filteredItems) },
                { throwable -> logSearchError(throwable) }
            )
        addSubscription(sub)
    }

    private fun extractSearchText(textChangeEvent: TextChangeEvent): String {
        return textChangeEvent.text().toString()
    }

    // A case-insensitive substring match in the default locale, always run against all items and
    // never against the previous result. An empty search matches every item; for example "ab"
    // matches "Cab".
    private fun filterItems(searchText: String): List<VariantModel> {
        val filteredItems = ArrayList<VariantModel>()
        for (item in allItems) {
            var lcItemText = item.text.lowercase(Locale.getDefault())
            var lcTextFilter = searchText.lowercase(Locale.getDefault())
            if (lcItemText.contains(lcTextFilter)) {
                filteredItems.add(item)
            }
        }
        return filteredItems
    }

    private fun showFilteredItems(filteredItems: List<VariantModel>) {
        visibleItems = filteredItems
        view.showItems(filteredItems)
    }

    private fun logSearchError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    fun submitSelection() {
        router.returnResult(groupId, fieldId, ValueModel(value = selectedId))
    }

}
