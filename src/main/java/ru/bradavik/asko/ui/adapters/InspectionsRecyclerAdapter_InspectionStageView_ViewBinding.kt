/*
 * Binds one compact inspection row: the constructor looks up each view of source by its id and
 * writes it into the holder field of the same name, so the holder is ready as soon as this object
 * exists.
 */
package ru.bradavik.asko.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import butterknife.Unbinder
import butterknife.internal.Utils
import ru.calcul.resoleasing.R

// ButterKnife finds this binding by the holder's class name followed by "_ViewBinding" (the compact
// nested-inspection row, inspection_stage_view).
class `InspectionsRecyclerAdapter$InspectionStageView_ViewBinding`(
  target: InspectionsRecyclerAdapter.InspectionStageView,
  source: View
) :
  Unbinder {
  /**
   * Nullable so unbind can clear it; init writes through the constructor parameter, not through
   * this field.
   */
  private var target: InspectionsRecyclerAdapter.InspectionStageView? = target

  init {
    // Throws when source has no view with this id or the view is not of the given class; the
    // quoted text names the field in that message, and fields set before the failing lookup stay
    // set.
    target.inspectionTitleText = Utils.findRequiredViewAsType(source, R.id.inspectionTitleText, "field 'inspectionTitleText'", TextView::class.java)
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView::class.java)
    target.iconImage = Utils.findRequiredViewAsType(source, R.id.iconImage, "field 'iconImage'", ImageView::class.java)
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView::class.java)
    target.optionalDescriptionText = Utils.findRequiredViewAsType(source, R.id.optionalDescriptionText, "field 'optionalDescriptionText'", TextView::class.java)
    target.descriptionText = Utils.findRequiredViewAsType(source, R.id.descriptionText, "field 'descriptionText'", TextView::class.java)
    target.inspectionIdText = Utils.findRequiredViewAsType(source, R.id.inspectionIdText, "field 'inspectionIdText'", TextView::class.java)
    target.imageButton = Utils.findRequiredViewAsType(source, R.id.imageButton, "field 'imageButton'", ImageView::class.java)
  }

  override fun unbind() {
    target = null
  }
}
