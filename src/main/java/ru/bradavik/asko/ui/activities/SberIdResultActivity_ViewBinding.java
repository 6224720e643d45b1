/*
 * Binds the Sber ID result screen: the toolbar, progress bar, error view, a greeting layout with a
 * photo and name, and back and next actions routed to the activity. The constructor finds every
 * view as required. Unbind, allowed once, nulls the fields and detaches the two click listeners.
 */
package ru.bradavik.asko.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;

public final class SberIdResultActivity_ViewBinding implements Unbinder {
  private SberIdResultActivity target;

  private View backLayoutView;

  private View nextLayoutView;

  public SberIdResultActivity_ViewBinding(final SberIdResultActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // errorView is kept as a plain View, so no type check is applied to it.
    target.errorView = Utils.findRequiredView(source, R.id.errorView, "field 'errorView'");
    target.userHelloLayout = Utils.findRequiredViewAsType(source, R.id.userHelloLayout, "field 'userHelloLayout'", LinearLayout.class);
    target.photoImage = Utils.findRequiredViewAsType(source, R.id.photoImage, "field 'photoImage'", ImageView.class);
    target.userNameText = Utils.findRequiredViewAsType(source, R.id.userNameText, "field 'userNameText'", TextView.class);
    // Back and next have no target fields, so the binding's own references are what unbind uses to
    // remove their listeners.
    view = Utils.findRequiredView(source, R.id.backLayout, "method 'onBackButtonClick'");
    backLayoutView = view;
    // The listener is debounced, so a quick double tap on back reaches onBackButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.nextLayout, "method 'onNextLayoutClick'");
    nextLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextLayoutClick();
      }
    });
  }

  @Override
  public void unbind() {
    SberIdResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.progressBar = null;
    target.errorView = null;
    target.userHelloLayout = null;
    target.photoImage = null;
    target.userNameText = null;

    // The listeners still hold the captured target, and removing them drops that reference after
    // the fields are nulled.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    nextLayoutView.setOnClickListener(null);
    nextLayoutView = null;
  }
}
