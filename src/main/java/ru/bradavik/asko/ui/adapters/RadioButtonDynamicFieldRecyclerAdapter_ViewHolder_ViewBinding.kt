/*
 * Looks up the single radio button of a variant row by id and assigns it to the holder. It throws
 * with the field name when the view is missing or is not a RadioButton, and unbind clears the
 * holder reference.
 */
package ru.bradavik.asko.ui.adapters

import android.view.View
import android.widget.RadioButton
import butterknife.Unbinder
import butterknife.internal.Utils
import ru.calcul.resoleasing.R

// ButterKnife finds this binding by the holder's class name followed by "_ViewBinding".
class `RadioButtonDynamicFieldRecyclerAdapter$ViewHolder_ViewBinding`(target: RadioButtonDynamicFieldRecyclerAdapter.ViewHolder, source: View) : Unbinder {
  private var target: RadioButtonDynamicFieldRecyclerAdapter.ViewHolder? = target

  init {
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radioButton, "field 'radioButton'", RadioButton::class.java)
  }

  override fun unbind() {
    target = null
  }
}
