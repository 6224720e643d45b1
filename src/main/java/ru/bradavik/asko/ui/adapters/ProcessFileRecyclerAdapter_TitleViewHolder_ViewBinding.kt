/*
 * Binds a ProcessFileRecyclerAdapter title row: the constructor fills the holder's layout, text,
 * container and radio fields from source by id and keeps no reference of its own, so the holder is
 * the only owner of the views.
 */
package ru.bradavik.asko.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.Utils
import ru.calcul.resoleasing.R

// ButterKnife finds this binding by the holder's class name followed by "_ViewBinding".
internal class `ProcessFileRecyclerAdapter$TitleViewHolder_ViewBinding`(target: ProcessFileRecyclerAdapter.TitleViewHolder, source: View) : Unbinder {
  init {
    // titleLayout and switchLayout are looked up untyped, so a view of any type under these ids
    // passes; the other lookups throw if the view has another class.
    target.titleLayout = Utils.findRequiredView(source, R.id.titleLayout, "field 'titleLayout'")
    target.numberImage = Utils.findRequiredViewAsType(source, R.id.numberImage, "field 'numberImage'", ImageView::class.java)
    target.instructionText = Utils.findRequiredViewAsType(source, R.id.instructionText, "field 'instructionText'", TextView::class.java)
    target.retakeMessageText = Utils.findRequiredViewAsType(source, R.id.retakeMessageText, "field 'retakeMessageText'", TextView::class.java)
    target.switchLayout = Utils.findRequiredView(source, R.id.switchLayout, "field 'switchLayout'")
    // imagesContainer, formsLayout and imagesLayout must each be a LinearLayout or a subclass of
    // it.
    target.imagesContainer = Utils.findRequiredViewAsType(source, R.id.imagesContainer, "field 'imagesContainer'", LinearLayout::class.java)
    target.formsLayout = Utils.findRequiredViewAsType(source, R.id.formsLayout, "field 'formsLayout'", LinearLayout::class.java)
    target.imagesLayout = Utils.findRequiredViewAsType(source, R.id.imagesLayout, "field 'imagesLayout'", LinearLayout::class.java)
    // The group and its buttons are looked up separately by id; nothing here checks that the
    // buttons sit inside radioGroup.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup::class.java)
    target.stepCompletedRadioButton = Utils.findRequiredViewAsType(source, R.id.stepCompletedRadioButton, "field 'stepCompletedRadioButton'", RadioButton::class.java)
    target.addPhotoRadioButton = Utils.findRequiredViewAsType(source, R.id.addPhotoRadioButton, "field 'addPhotoRadioButton'", RadioButton::class.java)
    target.resumeRadioButton = Utils.findRequiredViewAsType(source, R.id.resumeRadioButton, "field 'resumeRadioButton'", RadioButton::class.java)
    // Bound as a RadioButton, so the view under this id must be a RadioButton or a subclass of it,
    // or the constructor throws.
    target.reshootStepRadioGroup = Utils.findRequiredViewAsType(source, R.id.reshootStepRadioGroup, "field 'reshootStepRadioGroup'", RadioButton::class.java)
  }

  // The holder keeps its views as long as it lives, so there is nothing to clear.
  override fun unbind() {
  }
}
