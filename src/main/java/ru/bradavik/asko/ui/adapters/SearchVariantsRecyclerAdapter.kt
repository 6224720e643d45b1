/*
 * Displays search suggestion strings as tappable rows. Each tap forwards the row view and its
 * adapter position to the clickListener inherited from ClickableAdapter. The adapter owns a
 * mutable list that replaceItems empties and refills in place, so later getItem and count calls
 * see the new strings.
 */
package ru.bradavik.asko.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import app.ui.list.ClickableAdapter
import ru.calcul.resoleasing.R

class SearchVariantsRecyclerAdapter(
  private val layoutInflater: LayoutInflater,
  private val items: MutableList<String> = mutableListOf<String>()
) :
  ClickableAdapter<SearchVariantsRecyclerAdapter.SearchVariantViewHolder>() {

  override fun onCreateViewHolder(parent: ViewGroup, pos: Int): SearchVariantViewHolder {
    val v = layoutInflater.inflate(R.layout.search_variant_recycler_item, parent, false)
    return SearchVariantViewHolder(v)
  }

  /**
   * This does not notify the adapter, so the caller must call a notify method afterwards, or
   * visible rows keep their old text.
   */
  fun replaceItems(items: List<String>) {
    this.items.clear()
    this.items.addAll(items)
  }

  private fun getItem(position: Int): String {
    return items[position]
  }

  override fun onBindViewHolder(holder: SearchVariantViewHolder, i: Int) {
    val value = getItem(i)
    holder.searchVariantText.setText(value)
  }

  override fun getItemCount(): Int {
    return items.size
  }


  inner class SearchVariantViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.searchVariantText)
    lateinit var searchVariantText: TextView

    init {
      ButterKnife.bind(this, itemView)

      itemView.setOnClickListener {
        this@SearchVariantsRecyclerAdapter.clickListener.invoke(itemView, this.adapterPosition)
      }
    }
  }

}
