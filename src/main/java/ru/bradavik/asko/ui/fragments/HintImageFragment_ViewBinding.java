/*
 * Binds two ImageViews of HintImageFragment, imageView and backgroundImage, from the given root
 * and nulls them again in unbind. No listeners are attached, so target need not be final and
 * unbind has nothing to detach.
 */
package ru.bradavik.asko.ui.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import binding.ViewFinder;

import ru.calcul.resoleasing.R;

public final class HintImageFragment_ViewBinding implements Unbinder {
  private HintImageFragment target;

  public HintImageFragment_ViewBinding(HintImageFragment target, View source) {
    this.target = target;

    target.imageView = ViewFinder.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.backgroundImage = ViewFinder.findRequiredViewAsType(source, R.id.backgroundImage, "field 'backgroundImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    HintImageFragment target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.backgroundImage = null;
  }
}
