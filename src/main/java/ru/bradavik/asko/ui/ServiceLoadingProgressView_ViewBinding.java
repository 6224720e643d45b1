/*
 * Looks up the five child views of a ServiceLoadingProgressView inside the given source view,
 * stores them in that view's fields, and clears them again on unbind. The constructor must run
 * before unbind. unbind may run only once, because a second call finds no target and throws.
 */
package ru.bradavik.asko.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;

public final class ServiceLoadingProgressView_ViewBinding implements Unbinder {
  private ServiceLoadingProgressView target;

  /**
   * Each lookup throws if its id is missing from source or the found view has another type; the
   * quoted text names the field in that error.
   */
  public ServiceLoadingProgressView_ViewBinding(ServiceLoadingProgressView target, View source) {
    this.target = target;

    target.serviceLoadingProgressStatusImage = Utils.findRequiredViewAsType(source, R.id.serviceLoadingProgressStatusImage, "field 'serviceLoadingProgressStatusImage'", ImageView.class);
    target.serviceLoadingProgressTitleText = Utils.findRequiredViewAsType(source, R.id.serviceLoadingProgressTitleText, "field 'serviceLoadingProgressTitleText'", TextView.class);
    target.progressText = Utils.findRequiredViewAsType(source, R.id.serviceLoadingProgressProgressText, "field 'progressText'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.serviceLoadingProgressProgressBar, "field 'progressBar'", ProgressBar.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.serviceLoadingProgressErrorText, "field 'errorText'", TextView.class);
  }

  @Override
  public void unbind() {
    ServiceLoadingProgressView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serviceLoadingProgressStatusImage = null;
    target.serviceLoadingProgressTitleText = null;
    target.progressText = null;
    target.progressBar = null;
    target.errorText = null;
  }
}
