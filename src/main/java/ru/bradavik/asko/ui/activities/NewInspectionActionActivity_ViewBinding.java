/*
 * Binds six views of a layout to fields of a NewInspectionActionActivity: the toolbar, the
 * progress and content views, two title texts and an ActionsView. No click handlers are attached,
 * so the binding holds no state beyond the target reference.
 */
package ru.bradavik.asko.ui.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;
import ru.bradavik.asko.ui.views.ActionsView;

public final class NewInspectionActionActivity_ViewBinding implements Unbinder {
  private NewInspectionActionActivity target;

  /**
   * Each lookup throws if its ID is absent from source or if the view is not of the requested
   * class, and the fields after it then stay unassigned.
   */
  public NewInspectionActionActivity_ViewBinding(NewInspectionActionActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.progressView = Utils.findRequiredView(source, R.id.progressView, "field 'progressView'");
    target.contentScreeView = Utils.findRequiredView(source, R.id.contentScreeView, "field 'contentScreeView'");
    target.primaryTitleText = Utils.findRequiredViewAsType(source, R.id.primaryTitleText, "field 'primaryTitleText'", TextView.class);
    target.primarySubtitleText = Utils.findRequiredViewAsType(source, R.id.primarySubtitleText, "field 'primarySubtitleText'", TextView.class);
    target.actionsView = Utils.findRequiredViewAsType(source, R.id.actionsView, "field 'actionsView'", ActionsView.class);
  }

  @Override
  public void unbind() {
    // Throws on a second call, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
