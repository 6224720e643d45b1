/*
 * Wires a UserProfileActivity to its layout: required views are stored on the activity, and
 * debounced clicks on the repeat layout, the apply layout and, when present, the delete-account
 * card go to the activity's handlers. A missing required view throws during construction, while a
 * missing delete-account card is tolerated. unbind clears the activity fields, detaches every
 * listener that was set, and throws if called again.
 */
package ru.bradavik.asko.ui.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;

public final class UserProfileActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as spent.
   */
  private UserProfileActivity target;

  private View repeatLayoutView;

  private View deleteAccountView;

  private View applyLayoutView;

  public UserProfileActivity_ViewBinding(final UserProfileActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.contentLayout = Utils.findRequiredView(source, R.id.contentLayout, "field 'contentLayout'");
    target.groupLayout = Utils.findRequiredViewAsType(source, R.id.groupLayout, "field 'groupLayout'", LinearLayout.class);
    // errorView is kept as a plain View taken from the emptyLayout id, while the error title and
    // text are cast to TextView.
    target.errorView = Utils.findRequiredView(source, R.id.emptyLayout, "field 'errorView'");
    target.errorTitleText = Utils.findRequiredViewAsType(source, R.id.errorTitleText, "field 'errorTitleText'", TextView.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.errorText, "field 'errorText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.repeatLayout, "field 'repeatLayout' and method 'onRepeatClick'");
    target.repeatLayout = Utils.castView(view, R.id.repeatLayout, "field 'repeatLayout'", LinearLayout.class);
    repeatLayoutView = view;
    repeatLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRepeatClick();
      }
    });
    // Optional view: the click listener is bound only when the layout contains it
    view = source.findViewById(R.id.cardDeleteAccount);
    if (view != null) {
      // Stays null when the card is absent, and unbind relies on that to skip it.
      deleteAccountView = view;
      deleteAccountView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onDeleteClick();
        }
      });
    }
    // The apply layout has no activity field; applyLayoutView exists only so its listener can be
    // removed.
    view = Utils.findRequiredView(source, R.id.applyLayout, "method 'onApplyClick'");
    applyLayoutView = view;
    applyLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onApplyClick();
      }
    });
  }

  @Override
  public void unbind() {
    UserProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.progressBar = null;
    target.contentLayout = null;
    target.groupLayout = null;
    target.errorView = null;
    target.errorTitleText = null;
    target.errorText = null;
    target.repeatLayout = null;

    repeatLayoutView.setOnClickListener(null);
    repeatLayoutView = null;
    // Null here means the layout had no cardDeleteAccount view, so there is no listener to remove.
    if (deleteAccountView != null) {
      deleteAccountView.setOnClickListener(null);
      deleteAccountView = null;
    }
    applyLayoutView.setOnClickListener(null);
    applyLayoutView = null;
  }
}
