/*
 * Binds a ProcessGPSActivity's toolbar, progress layout, error view and error text. Taps on the
 * repeat control go to onRepeatClick through a debounced listener.
 */
package ru.bradavik.asko.ui.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;

public final class ProcessGPSActivity_ViewBinding implements Unbinder {
  private ProcessGPSActivity target;

  private View repeatLayoutView;

  public ProcessGPSActivity_ViewBinding(final ProcessGPSActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.progressLayout = Utils.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
    // The field errorView takes the view with resource ID errorLayout. Both it and progressLayout
    // are plain View with no type check.
    target.errorView = Utils.findRequiredView(source, R.id.errorLayout, "field 'errorView'");
    target.errorText = Utils.findRequiredViewAsType(source, R.id.errorText, "field 'errorText'", TextView.class);
    View view;
    // One lookup provides target.repeatLayout, this binding's repeatLayoutView and the view that
    // carries the listener.
    view = Utils.findRequiredView(source, R.id.repeatLayout, "field 'repeatLayout' and method 'onRepeatClick'");
    target.repeatLayout = view;
    repeatLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRepeatClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Throws on a second call, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
