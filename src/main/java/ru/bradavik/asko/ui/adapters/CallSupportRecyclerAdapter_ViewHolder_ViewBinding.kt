/*
 * During construction, looks up the required TextView with id textView in the row view and stores
 * it in the holder's textView field. unbind clears only the stored holder reference.
 */
package ru.bradavik.asko.ui.adapters

import android.view.View
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.Utils
import ru.calcul.resoleasing.R

class `CallSupportRecyclerAdapter$ViewHolder_ViewBinding`(
  target: CallSupportRecyclerAdapter.ViewHolder,
  view: View
) : Unbinder {
  private var b: CallSupportRecyclerAdapter.ViewHolder? = target

  init {
    target.textView = Utils.findRequiredViewAsType(view, R.id.textView, "field 'textView'", TextView::class.java)
  }

  // Drops the reference to the bound view holder.
  override fun unbind() {
    b = null
  }
}
