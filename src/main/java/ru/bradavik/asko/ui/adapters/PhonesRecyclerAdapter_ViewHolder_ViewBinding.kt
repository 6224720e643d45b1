/*
 * Fills the three view fields of a phone-row holder by looking each id up in the source view. It
 * fails with the quoted field name if a view is missing or of the wrong type, and unbind only
 * drops the stored holder.
 */
package ru.bradavik.asko.ui.adapters

import android.view.View
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.Utils
import ru.calcul.resoleasing.R

// ButterKnife finds this binding by the holder's class name followed by "_ViewBinding".
class `PhonesRecyclerAdapter$ViewHolder_ViewBinding`(
  target: PhonesRecyclerAdapter.ViewHolder,
  source: View
) :
  Unbinder {
  private var target: PhonesRecyclerAdapter.ViewHolder? = target

  init {
    target.topDelimiter = Utils.findRequiredView(source, R.id.topDelimiter, "field 'topDelimiter'")
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phoneText, "field 'phoneText'", TextView::class.java)
    target.noteText = Utils.findRequiredViewAsType(source, R.id.noteText, "field 'noteText'", TextView::class.java)
  }

  override fun unbind() {
    target = null
  }
}
