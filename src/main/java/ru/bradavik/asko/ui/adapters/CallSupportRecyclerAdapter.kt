/*
 * Lists CallSupportItem texts, one row per item. Row clicks go to ClickableAdapter's clickListener
 * together with the row view and its position.
 */
package ru.bradavik.asko.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import app.model.CallSupportItem
import app.ui.list.ClickableAdapter
import ru.calcul.resoleasing.R

/**
 * Simple recycler adapter for call support fragment items.
 */
class CallSupportRecyclerAdapter(
    private val layoutInflater: LayoutInflater
) : ClickableAdapter<CallSupportRecyclerAdapter.ViewHolder>() {

    /**
     * Support call items list
     */
    var items = emptyList<CallSupportItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            layoutInflater.inflate(R.layout.call_support_recycler_item, parent, false)
        )
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // Assigning a new items list does not refresh the RecyclerView by itself. A notify call
        // must follow so that getItemCount and this index stay consistent.
        viewHolder.textView.text = items[position].text
    }

    override fun getItemCount() = items.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.textView)
        lateinit var textView: TextView

        init {
            ButterKnife.bind(this, itemView)
            // The position is read when the click happens, so a recycled holder reports its
            // current row.
            itemView.setOnClickListener { clickListener(itemView, adapterPosition) }
        }
    }
}
