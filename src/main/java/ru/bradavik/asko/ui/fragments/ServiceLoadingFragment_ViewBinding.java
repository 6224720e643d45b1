/*
 * Binds the service loading screen. The constructor gives the fragment its error container and
 * texts, a start view and a ServiceLoadingProgressView from the given root. A debounced tap on
 * repeatLayout calls onRepeatClick. unbind clears those five fields and the listener, and throws
 * if called twice.
 */
package ru.bradavik.asko.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import i2.ViewFinder;

import ru.calcul.resoleasing.R;
import ru.bradavik.asko.ui.ServiceLoadingProgressView;

public final class ServiceLoadingFragment_ViewBinding implements Unbinder {
  private ServiceLoadingFragment target;

  private View repeatLayoutView;

  public ServiceLoadingFragment_ViewBinding(final ServiceLoadingFragment target, View source) {
    this.target = target;

    View view;
    // errorView is filled from the view with id errorLayout, as a plain View without a class
    // check.
    target.errorView = ViewFinder.findRequiredView(source, R.id.errorLayout, "field 'errorView'");
    target.errorTitleText = ViewFinder.findRequiredViewAsType(source, R.id.errorTitleText, "field 'errorTitleText'", TextView.class);
    target.errorText = ViewFinder.findRequiredViewAsType(source, R.id.errorText, "field 'errorText'", TextView.class);
    target.startServiceLoadingView = ViewFinder.findRequiredView(source, R.id.startServiceLoadingView, "field 'startServiceLoadingView'");
    target.serviceLoadingProgressView = ViewFinder.findRequiredViewAsType(source, R.id.serviceLoadingProgressView, "field 'serviceLoadingProgressView'", ServiceLoadingProgressView.class);
    // repeatLayout has no fragment field, so repeatLayoutView is the only reference unbind can use
    // to remove the listener.
    view = ViewFinder.findRequiredView(source, R.id.repeatLayout, "method 'onRepeatClick'");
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
    ServiceLoadingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorView = null;
    target.errorTitleText = null;
    target.errorText = null;
    target.startServiceLoadingView = null;
    target.serviceLoadingProgressView = null;

    repeatLayoutView.setOnClickListener(null);
    repeatLayoutView = null;
  }
}
