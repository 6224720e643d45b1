package ru.bradavik.asko.ui.adapters

import android.view.View
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.Utils
import ru.calcul.resoleasing.R

// ButterKnife finds this binding by the holder's class name followed by "_ViewBinding" (the row
// above search results, search_header_recycler_item).
class `InspectionsRecyclerAdapter$SearchHeaderViewHolder_ViewBinding`(
  target: InspectionsRecyclerAdapter.SearchHeaderViewHolder,
  source: View
) :
  Unbinder {
  private var target: InspectionsRecyclerAdapter.SearchHeaderViewHolder? = target

  init {
    target.searchResultText = Utils.findRequiredViewAsType(source, R.id.searchResultText, "field 'searchResultText'", TextView::class.java)
  }

  override fun unbind() {
    target = null
  }
}
