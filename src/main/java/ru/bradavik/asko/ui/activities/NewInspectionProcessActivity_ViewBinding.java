/*
 * Binds a NewInspectionProcessActivity's toolbar, progress indicator, content container and a
 * LinearLayout named dynamicLayout. Taps on the next control go to onNextLayoutClick through a
 * debounced listener.
 */
package ru.bradavik.asko.ui.activities;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;

public final class NewInspectionProcessActivity_ViewBinding implements Unbinder {
  private NewInspectionProcessActivity target;

  private View nextLayoutView;

  public NewInspectionProcessActivity_ViewBinding(final NewInspectionProcessActivity target,
      View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // progressBar and contentLayout are bound as plain View, so no type check is done on them,
    // unlike the toolbar and dynamicLayout.
    target.progressBar = Utils.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.contentLayout = Utils.findRequiredView(source, R.id.contentLayout, "field 'contentLayout'");
    target.dynamicLayout = Utils.findRequiredViewAsType(source, R.id.dynamicLayout, "field 'dynamicLayout'", LinearLayout.class);
    View view;
    // Click-only binding: no target field receives this view.
    view = Utils.findRequiredView(source, R.id.nextLayout, "method 'onNextLayoutClick'");
    nextLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextLayoutClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
