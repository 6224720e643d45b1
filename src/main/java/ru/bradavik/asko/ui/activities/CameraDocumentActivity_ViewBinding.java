/*
 * Attaches a debounced click listener to the required photo image view, which calls
 * onPhotoImageClick on the CameraDocumentActivity, and removes that listener on unbind. No fields
 * of the activity are set.
 */
package ru.bradavik.asko.ui.activities;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;

public final class CameraDocumentActivity_ViewBinding implements Unbinder {
  private CameraDocumentActivity target;

  /**
   * The activity gets no field for this view, so this reference is the only one unbind can use to
   * detach the listener.
   */
  private View photoImageView;

  public CameraDocumentActivity_ViewBinding(CameraDocumentActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.photoImage, "method 'onPhotoImageClick'");
    photoImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoImageClick();
      }
    });
  }

  @Override
  public void unbind() {
    CameraDocumentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    photoImageView.setOnClickListener(null);
    photoImageView = null;
  }
}
