package ru.bradavik.asko.ui.adapters

import android.view.View
import android.widget.FrameLayout
import butterknife.Unbinder
import butterknife.internal.Utils
import ru.calcul.resoleasing.R

// ButterKnife finds this binding by the holder's class name followed by "_ViewBinding".
class `SelectProcessTypeRecyclerAdepter$ProcessViewHolder_ViewBinding`(target: SelectProcessTypeRecyclerAdepter.ProcessViewHolder, source: View) : Unbinder {
  init {
    // Fails with the quoted field name if the layout lacks a FrameLayout with this id.
    val processLayout = Utils.findRequiredViewAsType(source, R.id.processLayout, "field 'processLayout'", FrameLayout::class.java)
    throw NullPointerException()
  }

  override fun unbind() {
  }
}
