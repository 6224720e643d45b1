package ru.bradavik.asko.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import i2.d_2;

import ru.calcul.resoleasing.R;

/**
 * Fills the view fields of a ServiceLoadingProgressView from its layout and clears them again in
 * unbind. No listeners are attached here.
 */
public final class ServiceLoadingProgressView_ViewBinding implements Unbinder {
  private ServiceLoadingProgressView target;

  public ServiceLoadingProgressView_ViewBinding(ServiceLoadingProgressView target, View source) {
    this.target = target;

    target.serviceLoadingProgressStatusImage = d_2.e(source, R.id.serviceLoadingProgressStatusImage, "field 'serviceLoadingProgressStatusImage'", ImageView.class);
    target.serviceLoadingProgressTitleText = d_2.e(source, R.id.serviceLoadingProgressTitleText, "field 'serviceLoadingProgressTitleText'", TextView.class);
    // The field name differs from the layout id, so renaming either side must keep this pairing.
    target.progressText = d_2.e(source, R.id.serviceLoadingProgressProgressText, "field 'progressText'", TextView.class);
    target.progressBar = d_2.e(source, R.id.serviceLoadingProgressProgressBar, "field 'progressBar'", ProgressBar.class);
    target.errorText = d_2.e(source, R.id.serviceLoadingProgressErrorText, "field 'errorText'", TextView.class);
  }

  @Override
  public void unbind() {
    ServiceLoadingProgressView target = this.target;
    // target is nulled just below, so a second unbind call fails here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serviceLoadingProgressStatusImage = null;
    target.serviceLoadingProgressTitleText = null;
    target.progressText = null;
    target.progressBar = null;
    target.errorText = null;
  }
}
