/*
 * Shows a dialog listing the values of an id-to-item map, sorted by title without regard to case,
 * with the current selection marked and scrolled into view. The choice comes back through an
 * Observable. When the positive button is pressed, it emits the item whose id the adapter holds as
 * selected and then completes. The negative button emits nothing and does not complete it.
 */
package app.ui

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.ItemInfo
import java.util.Comparator
import java.util.Locale
import rx.subjects.PublishSubject
import ru.calcul.resoleasing.R
import ru.bradavik.asko.ui.adapters.IdNameMapRecyclerAdapter
import rx.Observable
import app.names.*

class ItemPickerDialog<M : ItemInfo>(private val context: Context,
                                     private val selectedId: Long,
                                     private val itemMap: Map<Long, M>,
                                     private val label: String?) {

    fun showPicker(title: String,
                   negativeButtonText: String,
                   positiveButtonText: String): Observable<M> {

        // A PublishSubject passes on only the events emitted after subscription, so the caller
        // must subscribe before the user can press the positive button.
        val subject = PublishSubject.create<M>()

        val recyclerView = LayoutInflater.from(context)
                .inflate(R.layout.recycler_view, null, false)

        val list = ArrayList<M>()
        list.addAll(itemMap.values.sortedWith(NameComparator()))

        val recyclerViewPicker: RecyclerView = recyclerView.findViewById(R.id.recyclerView)
        val adapter = IdNameMapRecyclerAdapter(LayoutInflater.from(context),
                list, selectedId, label)
        recyclerViewPicker.layoutManager = LinearLayoutManager(context)
        recyclerViewPicker.adapter = adapter
        // The scroll position is found by looking up the selected item in the sorted list, not in
        // the map.
        recyclerViewPicker.scrollToPosition(list.indexOf(itemMap[selectedId]))

        AlertDialog.Builder(context)
                .setTitle(title)
                .setView(recyclerView)
                .setPositiveButton(positiveButtonText) { _, _ ->
                    subject.onNext(itemMap[adapter.selectedId] as M?)
                    subject.onCompleted()
                }
                .setNegativeButton(negativeButtonText, null)
                .show()

        return subject.asObservable()
    }

    internal class NameComparator : Comparator<ItemInfo> {
        override fun compare(o1: ItemInfo, o2: ItemInfo): Int {
            // Titles are lowercased with the default locale before comparing, so "apple" sorts
            // before "Banana".
            return compareValues(o1.title.lowercase(Locale.getDefault()),
                    o2.title.lowercase(Locale.getDefault()))
        }
    }
}
