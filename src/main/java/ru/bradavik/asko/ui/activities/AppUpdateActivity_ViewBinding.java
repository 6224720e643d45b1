/*
 * Binds the image, title, description and skip button of an AppUpdateActivity, and routes clicks
 * on the skip and update buttons to onSkipClick and onUpdateClick. unbind nulls the four fields
 * and detaches both listeners; a second call throws.
 */
package ru.bradavik.asko.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;

public final class AppUpdateActivity_ViewBinding implements Unbinder {
  private AppUpdateActivity target;

  private View skipButton;

  private View updateButton;

  public AppUpdateActivity_ViewBinding(AppUpdateActivity target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.descriptionText = Utils.findRequiredViewAsType(source, R.id.descriptionText, "field 'descriptionText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.skipButton, "field 'skipButton' and method 'onSkipClick'");
    target.skipButton = view;
    skipButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClick();
      }
    });
    // The update button is looked up only for its listener. The activity has no field for it, so
    // unbind clears only this binding's copy.
    view = Utils.findRequiredView(source, R.id.updateButton, "method 'onUpdateClick'");
    updateButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateClick();
      }
    });
  }

  @Override
  public void unbind() {
    AppUpdateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.titleText = null;
    target.descriptionText = null;
    target.skipButton = null;

    // Both listeners capture the activity directly, so they are removed here to stop clicks
    // reaching it after unbind.
    skipButton.setOnClickListener(null);
    skipButton = null;
    updateButton.setOnClickListener(null);
    updateButton = null;
  }
}
