/*
 * Connects a ConfirmDeleteAccountActivity to its layout: error, progress and content-group views
 * are stored on the activity, and debounced clicks on the confirm and restore buttons call its
 * onConfirmClick and onRestoreClick. Neither button is exposed as a field; the binding keeps them
 * itself so unbind can detach their listeners. unbind may be called once; a second call throws.
 */
package ru.bradavik.asko.ui.activities.deleteaccount;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;

public final class ConfirmDeleteAccountActivity_ViewBinding implements Unbinder {
  private ConfirmDeleteAccountActivity target;

  private View confirmButtonView;

  private View restoreButtonView;

  public ConfirmDeleteAccountActivity_ViewBinding(final ConfirmDeleteAccountActivity target,
      View source) {
    this.target = target;

    View view;
    target.errorView = Utils.findRequiredView(source, R.id.emptyLayout, "field 'errorView'");
    target.errorTitleText = Utils.findRequiredViewAsType(source, R.id.errorTitleText, "field 'errorTitleText'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // The content group, looked up under id group, is a plain View, like errorView above.
    target.groupContent = Utils.findRequiredView(source, R.id.group, "field 'groupContent'");
    target.errorText = Utils.findRequiredViewAsType(source, R.id.errorText, "field 'errorText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirmButton, "method 'onConfirmClick'");
    confirmButtonView = view;
    // Debounced: a rapid second tap is ignored until a task posted on the view runs, so the
    // confirm handler does not fire twice for one double tap.
    confirmButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.restoreButton, "method 'onRestoreClick'");
    restoreButtonView = view;
    restoreButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRestoreClick();
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmDeleteAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorView = null;
    target.errorTitleText = null;
    target.progressBar = null;
    target.groupContent = null;
    target.errorText = null;

    // Listener removal uses the stored views because the buttons were never assigned to activity
    // fields.
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
    restoreButtonView.setOnClickListener(null);
    restoreButtonView = null;
  }

}
