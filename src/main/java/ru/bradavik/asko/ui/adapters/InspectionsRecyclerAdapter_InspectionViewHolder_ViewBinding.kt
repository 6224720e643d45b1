/*
 * Binds the full inspection list row: the constructor fills every view field of an
 * InspectionViewHolder from source in one pass, and unbind only clears this binding's reference to
 * the holder, leaving the holder's views in place. The lookups run in init, so the holder's fields
 * are usable only after this constructor has returned.
 */
package ru.bradavik.asko.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.Unbinder
import butterknife.internal.Utils
import ru.calcul.resoleasing.R

// ButterKnife finds this binding by the holder's class name followed by "_ViewBinding" (the list row).
class `InspectionsRecyclerAdapter$InspectionViewHolder_ViewBinding`(
  target: InspectionsRecyclerAdapter.InspectionViewHolder,
  source: View
) :
  Unbinder {
  /**
   * Held only so unbind has something to clear; nothing in this class reads it after init.
   */
  private var target: InspectionsRecyclerAdapter.InspectionViewHolder? = target

  init {
    // Each lookup throws when source lacks the id or the view has another class, so a layout
    // missing any of these ids fails while the row is created; fields assigned before the failing
    // one keep their views.
    target.inspectionTitleText = Utils.findRequiredViewAsType(source, R.id.inspectionTitleText, "field 'inspectionTitleText'", TextView::class.java)
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", ConstraintLayout::class.java)
    target.mainCard = Utils.findRequiredViewAsType(source, R.id.mainCard, "field 'mainCard'", CardView::class.java)
    // Plain findRequiredView skips the class check, so a view of any type under this id is
    // accepted; the same goes for deadLineGroup, notPossibleGroup, inspectionIdGroup, noMainImage
    // and companyLogoCard.
    target.inspectionMultiGroup = Utils.findRequiredView(source, R.id.inspectionMultiGroup, "field 'inspectionMultiGroup'")
    target.inspectionMultiText = Utils.findRequiredViewAsType(source, R.id.inspectionMultiText, "field 'inspectionMultiText'", TextView::class.java)
    target.inspectionMultiProgressText = Utils.findRequiredViewAsType(source, R.id.inspectionMultiProgressText, "field 'inspectionMultiProgressText'", TextView::class.java)
    target.deadLineGroup = Utils.findRequiredView(source, R.id.deadLineGroup, "field 'deadLineGroup'")
    target.deadlineIcon = Utils.findRequiredViewAsType(source, R.id.deadlineIcon, "field 'deadlineIcon'", ImageView::class.java)
    target.deadlineText = Utils.findRequiredViewAsType(source, R.id.deadlineText, "field 'deadlineText'", TextView::class.java)
    target.notPossibleGroup = Utils.findRequiredView(source, R.id.notPossibleGroup, "field 'notPossibleGroup'")
    target.notPossibleIcon = Utils.findRequiredViewAsType(source, R.id.notPossibleIcon, "field 'notPossibleIcon'", ImageView::class.java)
    target.notPossibleText = Utils.findRequiredViewAsType(source, R.id.notPossibleText, "field 'notPossibleText'", TextView::class.java)
    target.statusDateText = Utils.findRequiredViewAsType(source, R.id.statusDateText, "field 'statusDateText'", TextView::class.java)
    target.inspectionIdGroup = Utils.findRequiredView(source, R.id.inspectionIdGroup, "field 'inspectionIdGroup'")
    target.inspectionIdText = Utils.findRequiredViewAsType(source, R.id.inspectionIdText, "field 'inspectionIdText'", TextView::class.java)
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView::class.java)
    target.descriptionText = Utils.findRequiredViewAsType(source, R.id.descriptionText, "field 'descriptionText'", TextView::class.java)
    target.statusTitleText = Utils.findRequiredViewAsType(source, R.id.statusTitleText, "field 'statusTitleText'", TextView::class.java)
    target.statusDescriptionText = Utils.findRequiredViewAsType(source, R.id.statusDescriptionText, "field 'statusDescriptionText'", TextView::class.java)
    target.mainImage = Utils.findRequiredViewAsType(source, R.id.mainImage, "field 'mainImage'", ImageView::class.java)
    target.noMainImage = Utils.findRequiredView(source, R.id.noMainImage, "field 'noMainImage'")
    target.companyLogoCard = Utils.findRequiredView(source, R.id.companyLogoCard, "field 'companyLogoCard'")
    // companyLogoImage must be an ImageView, while its card, companyLogoCard, is taken as a plain
    // View.
    target.companyLogoImage = Utils.findRequiredViewAsType(source, R.id.companyLogoImage, "field 'companyLogoImage'", ImageView::class.java)
  }

  override fun unbind() {
    // After this the binding no longer holds the holder, but the holder's own fields still
    // reference their views.
    target = null
  }
}
