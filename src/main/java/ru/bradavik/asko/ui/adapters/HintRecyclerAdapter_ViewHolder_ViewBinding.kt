package ru.bradavik.asko.ui.adapters

import android.view.View
import android.widget.TextView
import butterknife.Unbinder
import i2.d_2
import ru.calcul.resoleasing.R

class `HintRecyclerAdapter$ViewHolder_ViewBinding`(
  target: `HintRecyclerAdapter$ViewHolder`,
  source: View
) : Unbinder {
  init {
    // The lookup result is unused and construction always throws, so no instance is ever created.
    val view: View = d_2.e(source, R.id.textView, "field 'textView'", TextView::class.java)
    throw NullPointerException()
  }

  // Nothing is held: the constructor never completes.
  override fun unbind() {
  }
}
