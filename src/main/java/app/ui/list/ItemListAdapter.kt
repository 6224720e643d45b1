/*
 * Shows MarginInspectionModel rows, each indented by its margin level, with a radio button checked
 * when the row's inspection id equals selectedId. A click on a row or its radio button passes that
 * row's InspectionModel to onSelectionChanged as receiver; the adapter itself never changes
 * selectedId or items.
 */
package app.ui.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.MultiInspectionStructureItemBinding
import app.model.InspectionModel
import app.model.MarginInspectionModel
import util.DimensionUtils

class ItemListAdapter(
    private val layoutInflater: LayoutInflater,
    items: List<MarginInspectionModel> = emptyList(),
    id: Long = 0L,
) : RecyclerView.Adapter<ItemListAdapter.ItemViewHolder>() {

    var items: List<MarginInspectionModel> = items
    /**
     * Setting items or selectedId calls no notify method, so rows show the change only after the
     * caller notifies the adapter.
     */
    var selectedId: Long = id

    var onSelectionChanged: (InspectionModel.() -> Unit)? = null

    inner class ItemViewHolder(
        val binding: MultiInspectionStructureItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                // getOrNull skips the callback when adapterPosition is out of range, such as
                // NO_POSITION for a holder being removed.
                items.getOrNull(adapterPosition)?.let { onSelectionChanged?.invoke(it.inspectionModel) }
            }
            binding.radioButton.setOnClickListener {
                items.getOrNull(adapterPosition)?.let { onSelectionChanged?.invoke(it.inspectionModel) }
            }
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        with(holder.binding) {

            val level = items[position].marginLevel
            val model = items[position].inspectionModel
            textView.text = model.objectName
            radioButton.isChecked = model.id == selectedId

            val context = layoutInflater.context
            // Indent grows by 16 per level from a base of 16, so level 2 passes 48 to dpToPx.
            val margin = DimensionUtils.dpToPx(context, level * 16 + 16).toInt()
            startGuideline.setGuidelineBegin(margin)

        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ItemViewHolder {
        // Inflated without a parent, so the row gets its full-width, wrap-height layout params
        // here.
        val itemBinding = MultiInspectionStructureItemBinding.inflate(layoutInflater)
        return ItemViewHolder(itemBinding).apply {
            binding.root.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun getItemCount(): Int = items.size

}
