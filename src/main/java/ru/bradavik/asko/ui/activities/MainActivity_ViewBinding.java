/*
 * Stores the container view with id container in MainActivity.frameLayout as a FrameLayout and
 * clears it again in unbind(). Nothing here is clickable, so no listeners or extra view fields are
 * kept.
 */
package ru.bradavik.asko.ui.activities;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import binding.ViewFinder;

import ru.calcul.resoleasing.R;

public final class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.frameLayout = ViewFinder.findRequiredViewAsType(source, R.id.container, "field 'frameLayout'", FrameLayout.class);
  }

  /**
   * A second call throws IllegalStateException because target is nulled on the first call.
   */
  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
  }
}
