/*
 * Binds a PanoramaViewerActivity's progress bar and panorama image view, each checked against its
 * expected type; no click handling is set up.
 */
package ru.bradavik.asko.ui.activities;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.gjiazhe.panoramaimageview.PanoramaImageView;

import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;

public final class PanoramaViewerActivity_ViewBinding implements Unbinder {
  private PanoramaViewerActivity target;

  public PanoramaViewerActivity_ViewBinding(PanoramaViewerActivity target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.panoramaImageView = Utils.findRequiredViewAsType(source, R.id.panoramaImageView, "field 'panoramaImageView'", PanoramaImageView.class);
  }

  @Override
  public void unbind() {
    // Unlike the other bindings in this package, there is no guard here: a second call just sets
    // target to null again without throwing.
    target = null;
  }
}
