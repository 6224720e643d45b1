/*
 * Binds only the toolbar of the next-inspection screen into the activity and clears it on unbind,
 * which throws if called again.
 */
package ru.bradavik.asko.ui.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;

public final class SelectNextInspectionActivity_ViewBinding implements Unbinder {
  private SelectNextInspectionActivity target;

  public SelectNextInspectionActivity_ViewBinding(SelectNextInspectionActivity target,
      View source) {
    this.target = target;

    // Fails with an IllegalStateException if the layout has no toolbar id or the view under it is
    // not a Toolbar.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    SelectNextInspectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
