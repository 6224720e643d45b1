/*
 * Binds the toolbar and progress bar of this activity from a source view and clears them on
 * unbind. There are no listeners, so unbind only nulls the fields, and it throws if called a
 * second time.
 */
package ru.bradavik.asko.ui.activities;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;

public final class SberApp2AppActivity_ViewBinding implements Unbinder {
  private SberApp2AppActivity target;

  public SberApp2AppActivity_ViewBinding(SberApp2AppActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // If the view under this id is not a ProgressBar, findRequiredViewAsType throws an
    // IllegalStateException.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SberApp2AppActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.progressBar = null;
  }
}
