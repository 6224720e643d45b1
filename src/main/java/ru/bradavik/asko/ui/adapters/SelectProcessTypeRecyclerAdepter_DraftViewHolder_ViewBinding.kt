package ru.bradavik.asko.ui.adapters

import android.view.View
import android.widget.Button
import butterknife.Unbinder
import butterknife.internal.Utils
import ru.calcul.resoleasing.R

// ButterKnife finds this binding by the holder's class name followed by "_ViewBinding".
class `SelectProcessTypeRecyclerAdepter$DraftViewHolder_ViewBinding`(target: SelectProcessTypeRecyclerAdepter.DraftViewHolder, source: View) : Unbinder {
  init {
    // Fails with the quoted field name if the layout lacks a Button with this id.
    val draftButton = Utils.findRequiredViewAsType(source, R.id.draftButton, "field 'draftButton'", Button::class.java)
    throw NullPointerException()
  }

  override fun unbind() {
  }
}
