/*
 * Shows HintStepItem tags in a RecyclerView. Submitted lists are diffed through DIFF, each row
 * inflates CameraHintTagBinding, and binding writes the item's text and puts its icon at the
 * text's start.
 */
package he

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.CameraHintTagBinding

/**
 * The hint screen's step tags, laid out by a flexbox layout manager.
 */
class StepItemsAdapter : ListAdapter<HintStepItem, StepItemsAdapter.TagHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagHolder =
        TagHolder(CameraHintTagBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: TagHolder, position: Int) {
        val item = getItem(position)
        holder.binding.description.text = item.text
        // A drawable of 0 clears the start icon, so a recycled row does not keep the icon of an
        // earlier tag.
        holder.binding.description.setCompoundDrawablesWithIntrinsicBounds(item.drawable, 0, 0, 0)
    }

    class TagHolder(val binding: CameraHintTagBinding) : RecyclerView.ViewHolder(binding.root)

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<HintStepItem>() {
            // Data class equality compares text and drawable, so an edited tag counts as a new
            // item rather than a changed one.
            override fun areItemsTheSame(oldItem: HintStepItem, newItem: HintStepItem) = oldItem == newItem
            override fun areContentsTheSame(oldItem: HintStepItem, newItem: HintStepItem) = oldItem == newItem
        }
    }
}
