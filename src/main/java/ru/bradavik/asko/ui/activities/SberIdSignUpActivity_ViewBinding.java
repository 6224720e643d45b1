package ru.bradavik.asko.ui.activities;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import i2.b_2;
import i2.d_2;

import ru.calcul.resoleasing.R;

/**
 * Binds the phone field, three name fields and one click target, nextLayout.
 */
public final class SberIdSignUpActivity_ViewBinding implements Unbinder {
  private SberIdSignUpActivity target;

  private View nextLayoutView;

  public SberIdSignUpActivity_ViewBinding(final SberIdSignUpActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = d_2.e(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.phoneEdit = d_2.e(source, R.id.phoneEdit, "field 'phoneEdit'", EditText.class);
    target.lastNameEdit = d_2.e(source, R.id.lastNameEdit, "field 'lastNameEdit'", EditText.class);
    target.firstNameEdit = d_2.e(source, R.id.firstNameEdit, "field 'firstNameEdit'", EditText.class);
    target.middleNameEdit = d_2.e(source, R.id.middleNameEdit, "field 'middleNameEdit'", EditText.class);
    // nextLayout is not stored on the activity. nextLayoutView keeps it so unbind can detach the
    // listener.
    view = d_2.d(source, R.id.nextLayout, "method 'onNextClick'");
    nextLayoutView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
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

    // This runs after the activity fields are cleared, through the private reference, which stays
    // set until here.
    nextLayoutView.setOnClickListener(null);
    nextLayoutView = null;
  }
}
