package ru.bradavik.asko.ui.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import i2.b_2;
import i2.d_2;

import ru.calcul.resoleasing.R;

/**
 * Binds FormApproveActivity's field display, history and the two apply actions.
 * applyRecommendedGroup and applyButton are also kept here so unbind can remove their listeners
 * after the target fields are nulled.
 */
public final class FormApproveActivity_ViewBinding implements Unbinder {
  private FormApproveActivity target;

  private View applyRecommendedGroup;

  private View applyButton;

  public FormApproveActivity_ViewBinding(FormApproveActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = d_2.e(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.fieldTitleText = d_2.e(source, R.id.fieldTitleText, "field 'fieldTitleText'", TextView.class);
    // Bound as a plain View, with no widget class given.
    target.currentFillingGroup = d_2.d(source, R.id.currentFillingGroup, "field 'currentFillingGroup'");
    target.fieldCommentText = d_2.e(source, R.id.fieldCommentText, "field 'fieldCommentText'", TextView.class);
    target.fieldContainer = d_2.e(source, R.id.fieldContainer, "field 'fieldContainer'", FrameLayout.class);
    target.currentFillingValueText = d_2.e(source, R.id.currentFillingValueText, "field 'currentFillingValueText'", TextView.class);
    view = d_2.d(source, R.id.applyRecommendedGroup, "field 'applyRecommendedGroup' and method 'onApplyRecommendedClick'");
    target.applyRecommendedGroup = view;
    applyRecommendedGroup = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.onApplyRecommendedClick();
      }
    });
    // historyView comes from the historyCard id and historyItemsView from historyItemsContainer.
    target.historyView = d_2.d(source, R.id.historyCard, "field 'historyView'");
    target.historyItemsView = d_2.e(source, R.id.historyItemsContainer, "field 'historyItemsView'", LinearLayout.class);
    view = d_2.d(source, R.id.applyButton, "field 'applyButton' and method 'onApplyClick'");
    target.applyButton = view;
    applyButton = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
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

    // Both listeners capture target, so they are removed last using the binding's own copies.
    applyRecommendedGroup.setOnClickListener(null);
    applyRecommendedGroup = null;
    applyButton.setOnClickListener(null);
    applyButton = null;
  }
}
