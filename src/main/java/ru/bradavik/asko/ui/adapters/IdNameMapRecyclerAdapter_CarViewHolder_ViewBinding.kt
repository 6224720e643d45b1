/*
 * Stores the required RadioButton with id radioButton from the row view in the holder's
 * radioButton field during construction. unbind clears only the stored holder reference, so the
 * field stays set.
 */
package ru.bradavik.asko.ui.adapters

import android.view.View
import android.widget.RadioButton
import butterknife.Unbinder
import butterknife.internal.Utils
import ru.calcul.resoleasing.R

class `IdNameMapRecyclerAdapter$CarViewHolder_ViewBinding`(
  target: IdNameMapRecyclerAdapter.CarViewHolder,
  view: View
) : Unbinder {
  private var b: IdNameMapRecyclerAdapter.CarViewHolder? = target

  init {
    target.radioButton = Utils.findRequiredViewAsType(view, R.id.radioButton, "field 'radioButton'", RadioButton::class.java)
  }

  // Drops the reference to the bound view holder.
  override fun unbind() {
    b = null
  }
}
