/*
 * Assigns the iconImage, titleText and descriptionText fields of an
 * ActionRecyclerAdapter.ViewHolder from the row view during construction. unbind only drops the
 * stored holder, so those fields stay set.
 */
package ru.bradavik.asko.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.Utils
import ru.calcul.resoleasing.R

class `ActionRecyclerAdapter$ViewHolder_ViewBinding`(
  target: ActionRecyclerAdapter.ViewHolder,
  view: View
) : Unbinder {
  private var b: ActionRecyclerAdapter.ViewHolder? = target

  init {
    // The quoted field name is used in the error raised when the id is missing or has another
    // type.
    target.iconImage = Utils.findRequiredViewAsType(view, R.id.iconImage, "field 'iconImage'", ImageView::class.java)
    target.titleText = Utils.findRequiredViewAsType(view, R.id.titleText, "field 'titleText'", TextView::class.java)
    target.descriptionText = Utils.findRequiredViewAsType(view, R.id.descriptionText, "field 'descriptionText'", TextView::class.java)
  }

  // Drops the reference to the bound view holder.
  override fun unbind() {
    b = null
  }
}
