/*
 * Binds the suggestion holder's text view by looking up its id in the row. It fails with the
 * quoted field name when the view is missing or is not a TextView, and unbind merely releases the
 * holder reference.
 */
package ru.bradavik.asko.ui.adapters

import android.view.View
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.Utils
import ru.calcul.resoleasing.R

// ButterKnife finds this binding by the holder's class name followed by "_ViewBinding".
class `SearchVariantsRecyclerAdapter$SearchVariantViewHolder_ViewBinding`(
  target: SearchVariantsRecyclerAdapter.SearchVariantViewHolder,
  source: View
) :
  Unbinder {
  private var target: SearchVariantsRecyclerAdapter.SearchVariantViewHolder? = target

  init {
    target.searchVariantText = Utils.findRequiredViewAsType(source, R.id.searchVariantText, "field 'searchVariantText'", TextView::class.java)
  }

  override fun unbind() {
    target = null
  }
}
