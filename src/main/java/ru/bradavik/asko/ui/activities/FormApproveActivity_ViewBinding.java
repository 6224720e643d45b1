/*
 * Binds the field title, comment, container, current value and history views of a
 * FormApproveActivity. Clicks on the apply-recommended group go to onApplyRecommendedClick and
 * clicks on the apply button go to onApplyClick. Both clickable views are also stored in the
 * activity's fields. unbind nulls all ten fields, then detaches both listeners through the
 * binding's own copies, and throws on a second call.
 */
package ru.bradavik.asko.ui.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;

public final class FormApproveActivity_ViewBinding implements Unbinder {
  private FormApproveActivity target;

  private View applyRecommendedGroup;

  private View applyButton;

  public FormApproveActivity_ViewBinding(FormApproveActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.fieldTitleText = Utils.findRequiredViewAsType(source, R.id.fieldTitleText, "field 'fieldTitleText'", TextView.class);
    // currentFillingGroup, and later historyView and the two clickable views, are stored as plain
    // Views with no type check.
    target.currentFillingGroup = Utils.findRequiredView(source, R.id.currentFillingGroup, "field 'currentFillingGroup'");
    target.fieldCommentText = Utils.findRequiredViewAsType(source, R.id.fieldCommentText, "field 'fieldCommentText'", TextView.class);
    // fieldContainer must be a FrameLayout in the layout, or binding fails.
    target.fieldContainer = Utils.findRequiredViewAsType(source, R.id.fieldContainer, "field 'fieldContainer'", FrameLayout.class);
    target.currentFillingValueText = Utils.findRequiredViewAsType(source, R.id.currentFillingValueText, "field 'currentFillingValueText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.applyRecommendedGroup, "field 'applyRecommendedGroup' and method 'onApplyRecommendedClick'");
    target.applyRecommendedGroup = view;
    applyRecommendedGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApplyRecommendedClick();
      }
    });
    // historyView comes from R.id.historyCard and historyItemsView from
    // R.id.historyItemsContainer, so these field names do not match their ids.
    target.historyView = Utils.findRequiredView(source, R.id.historyCard, "field 'historyView'");
    target.historyItemsView = Utils.findRequiredViewAsType(source, R.id.historyItemsContainer, "field 'historyItemsView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.applyButton, "field 'applyButton' and method 'onApplyClick'");
    target.applyButton = view;
    applyButton = view;
    // As with the apply-recommended group, the listener captures the activity itself, so unbind
    // removes it rather than leaving it on the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApplyClick();
      }
    });
  }

  @Override
  public void unbind() {
    FormApproveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.fieldTitleText = null;
    target.currentFillingGroup = null;
    target.fieldCommentText = null;
    target.fieldContainer = null;
    target.currentFillingValueText = null;
    target.applyRecommendedGroup = null;
    target.historyView = null;
    target.historyItemsView = null;
    target.applyButton = null;

    applyRecommendedGroup.setOnClickListener(null);
    applyRecommendedGroup = null;
    applyButton.setOnClickListener(null);
    applyButton = null;
  }
}
