/*
 * Binds GalleryItemFragment's panorama hint image, progress bar, zoomable image and video player
 * from a root view, and wires a debounced tap on the image to onImageClick. The image view is
 * stored twice: as the typed TouchImageView field on the fragment and as the raw View here, so
 * unbind can remove the listener after clearing the fragment field.
 */
package ru.bradavik.asko.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.afollestad.easyvideoplayer.EasyVideoPlayer;

import butterknife.internal.DebouncingOnClickListener;
import binding.ViewFinder;

import ru.calcul.resoleasing.R;
import ru.bradavik.asko.ui.views.TouchImageView;

public final class GalleryItemFragment_ViewBinding implements Unbinder {
  private GalleryItemFragment target;

  private View imageClickView;

  public GalleryItemFragment_ViewBinding(final GalleryItemFragment target, View source) {
    this.target = target;

    View view;
    target.panoramaHintImage = ViewFinder.findRequiredViewAsType(source, R.id.panoramaHintImage, "field 'panoramaHintImage'", ImageView.class);
    target.progressBar = ViewFinder.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // Found untyped first because the click listener goes on the plain View; castView then checks
    // that it is a TouchImageView.
    view = ViewFinder.findRequiredView(source, R.id.imageView, "field 'imageView' and method 'onImageClick'");
    target.imageView = ViewFinder.castView(view, R.id.imageView, "field 'imageView'", TouchImageView.class);
    imageClickView = view;
    imageClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onImageClick();
      }
    });
    target.easyVideoPlayer = ViewFinder.findRequiredViewAsType(source, R.id.easyVideoPlayer, "field 'easyVideoPlayer'", EasyVideoPlayer.class);
  }

  @Override
  public void unbind() {
    GalleryItemFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.panoramaHintImage = null;
    target.progressBar = null;
    target.imageView = null;
    target.easyVideoPlayer = null;

    imageClickView.setOnClickListener(null);
    imageClickView = null;
  }
}
