/*
 * An adapter that shows one checkbox per row, taken from either a list of steps or a list of
 * items, with the steps list used whenever it is present. Which rows are checked is kept in the
 * shared selectedIds set. Step rows are keyed by row position and item rows by timestamp. Binding
 * reads that set, and each toggle writes to it before passing the adapter position to the check or
 * uncheck callback.
 */
package ru.bradavik.asko.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import app.model.ItemInfo
import app.model.StepModel
import ru.calcul.resoleasing.R

class StepsCheckBoxRecyclerAdapter(
    private val context: Context,
    private val checkItems: List<StepModel>? = null,
    private val textItems: List<ItemInfo>? = null,
    private val selectedIds: MutableSet<Long> = mutableSetOf(),
    private val checkListener: (Int) -> Unit,
    private val unCheckListener: (Int) -> Unit
) :
    RecyclerView.Adapter<StepsCheckBoxRecyclerAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.check_box_recycler_item, parent, false)
        return ViewHolder(view, checkListener, unCheckListener)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // When both lists are given, the steps list wins. A step row at position 3 shows as
        // checked if selectedIds holds 3L or if the step is required.
        val s = if (checkItems != null) {
            // required steps are always checked and cannot be toggled
            val r = checkItems[position].required
            holder.checkbox.isClickable = !r
            holder.checkbox.isChecked = (selectedIds.contains(position.toLong()) || r)
            checkItems[position].text
        } else if (textItems != null) {
            // Item rows look up their timestamp rather than their position, matching the key the
            // ViewHolder listener stores.
            holder.checkbox.isChecked = (selectedIds.contains(textItems[position].timestamp))
            textItems[position].title
        } else {
            ""
        }

        holder.checkbox.text = s
    }

    /**
     * Uses the same precedence as binding: the steps list size, else the items list size, else
     * zero rows.
     */
    override fun getItemCount(): Int = checkItems?.size ?: textItems?.size ?: 0

    /**
     * This is an inner class so the listener can reach the adapter's lists and its selectedIds
     * set.
     */
    inner class ViewHolder : RecyclerView.ViewHolder {

        @BindView(R.id.checkbox)
        lateinit var checkbox: CheckBox

        constructor(itemView: View, checkListener: (Int) -> Unit, unCheckListener: (Int) -> Unit) : super(itemView) {
            ButterKnife.bind(this, itemView)
            checkbox.setOnCheckedChangeListener { compoundButton, isChecked ->
                val id = if (checkItems == null && textItems != null) textItems[adapterPosition].timestamp else adapterPosition.toLong()
                if (isChecked) {
                    selectedIds.add(id)
                    checkListener.invoke(adapterPosition)
                } else {
                    selectedIds.remove(id)
                    unCheckListener.invoke(adapterPosition)
                }
            }
        }
    }
}
