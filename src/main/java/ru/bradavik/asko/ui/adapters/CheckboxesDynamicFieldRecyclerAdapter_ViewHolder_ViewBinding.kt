/*
 * Stores the required CheckBox with id checkbox from the row view in the holder's checkbox field
 * during construction. unbind drops only the held reference, so the field stays assigned.
 */
package ru.bradavik.asko.ui.adapters

import android.view.View
import android.widget.CheckBox
import butterknife.Unbinder
import butterknife.internal.Utils
import ru.calcul.resoleasing.R

class `CheckboxesDynamicFieldRecyclerAdapter$ViewHolder_ViewBinding`(
  target: CheckboxesDynamicFieldRecyclerAdapter.ViewHolder,
  view: View
) : Unbinder {
  private var b: CheckboxesDynamicFieldRecyclerAdapter.ViewHolder? = target

  init {
    target.checkbox = Utils.findRequiredViewAsType(view, R.id.checkbox, "field 'checkbox'", CheckBox::class.java)
  }

  // Drops the reference to the bound view holder.
  override fun unbind() {
    b = null
  }
}
