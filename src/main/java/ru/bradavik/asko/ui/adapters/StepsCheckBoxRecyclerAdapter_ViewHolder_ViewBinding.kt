package ru.bradavik.asko.ui.adapters

import android.view.View
import android.widget.CheckBox
import butterknife.Unbinder
import butterknife.internal.Utils
import ru.calcul.resoleasing.R

// ButterKnife finds this binding by the holder's class name followed by "_ViewBinding".
class `StepsCheckBoxRecyclerAdapter$ViewHolder_ViewBinding`(target: StepsCheckBoxRecyclerAdapter.ViewHolder, source: View) : Unbinder {
  init {
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox::class.java)
  }

  override fun unbind() {
  }
}
