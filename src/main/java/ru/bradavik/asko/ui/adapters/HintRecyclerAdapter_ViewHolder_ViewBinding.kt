/*
 * The initializer looks up the required TextView with id textView in the source view and then
 * throws NullPointerException, so no binding object is ever returned.
 */
package ru.bradavik.asko.ui.adapters

import android.view.View
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.Utils
import ru.calcul.resoleasing.R

class `HintRecyclerAdapter$ViewHolder_ViewBinding`(
  target: `HintRecyclerAdapter$ViewHolder`,
  source: View
) : Unbinder {
  init {
    val view: View = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView::class.java)
    throw NullPointerException()
  }

  // Nothing is held: the constructor never completes.
  override fun unbind() {
  }
}
