/*
 * Binds the Sber ID sign-up form: the toolbar, four text inputs for the phone and name parts, and
 * a next button whose debounced click calls onNextClick. Unbind clears the fields and the listener
 * and may run only once.
 */
package ru.bradavik.asko.ui.activities;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;

public final class SberIdSignUpActivity_ViewBinding implements Unbinder {
  private SberIdSignUpActivity target;

  private View nextLayoutView;

  public SberIdSignUpActivity_ViewBinding(final SberIdSignUpActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Each input must be an EditText in the layout. A different widget type fails here with an
    // IllegalStateException rather than later in the activity.
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phoneEdit, "field 'phoneEdit'", EditText.class);
    target.lastNameEdit = Utils.findRequiredViewAsType(source, R.id.lastNameEdit, "field 'lastNameEdit'", EditText.class);
    target.firstNameEdit = Utils.findRequiredViewAsType(source, R.id.firstNameEdit, "field 'firstNameEdit'", EditText.class);
    target.middleNameEdit = Utils.findRequiredViewAsType(source, R.id.middleNameEdit, "field 'middleNameEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.nextLayout, "method 'onNextClick'");
    nextLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClick();
      }
    });
  }

  @Override
  public void unbind() {
    SberIdSignUpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.phoneEdit = null;
    target.lastNameEdit = null;
    target.firstNameEdit = null;
    target.middleNameEdit = null;

    // Removing the listener lets go of the anonymous listener that captures the activity.
    nextLayoutView.setOnClickListener(null);
    nextLayoutView = null;
  }
}
