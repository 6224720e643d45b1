/*
 * Binds the inspection-sharing screen: the toolbar, content and progress views, an error panel
 * with retry, and a phone input with its layout. It also binds a name block of three inputs with
 * their layouts, plus contacts and share actions. The phone field reports focus changes to
 * phoneFocusChanged, and three other views call activity handlers through debounced click
 * listeners. The constructor binds everything in one pass. Unbind, allowed once, nulls all fifteen
 * fields and detaches the four listeners through the binding's own view references.
 */
package ru.bradavik.asko.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;

public final class ShareInspectionActivity_ViewBinding implements Unbinder {
  private ShareInspectionActivity target;

  /**
   * Kept for the focus listener, which unbind clears with setOnFocusChangeListener.
   */
  private View phoneEditView;

  private View contactsButtonView;

  private View shareView;

  private View repeatLayoutView;

  public ShareInspectionActivity_ViewBinding(final ShareInspectionActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.contentLayout = Utils.findRequiredView(source, R.id.contentLayout, "field 'contentLayout'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // errorLayout is read from the emptyLayout id, not from an id of its own name.
    target.errorLayout = Utils.findRequiredView(source, R.id.emptyLayout, "field 'errorLayout'");
    target.errorTitleText = Utils.findRequiredViewAsType(source, R.id.errorTitleText, "field 'errorTitleText'", TextView.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.errorText, "field 'errorText'", TextView.class);
    target.phoneTextInputLayout = Utils.findRequiredViewAsType(source, R.id.phoneTextInputLayout, "field 'phoneTextInputLayout'", TextInputLayout.class);
    // One lookup feeds both the phoneEdit field and the focus handler, and castView then requires
    // an EditText.
    view = Utils.findRequiredView(source, R.id.phoneEdit, "field 'phoneEdit' and method 'phoneFocusChanged'");
    target.phoneEdit = Utils.castView(view, R.id.phoneEdit, "field 'phoneEdit'", EditText.class);
    phoneEditView = view;
    // Focus changes are not debounced, so phoneFocusChanged runs on every gain and loss, with
    // hasFocus telling which.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.phoneFocusChanged(hasFocus);
      }
    });
    // fioLayout is a plain View, so any container type under that id is accepted.
    target.fioLayout = Utils.findRequiredView(source, R.id.fioLayout, "field 'fioLayout'");
    target.firstNameEditText = Utils.findRequiredViewAsType(source, R.id.firstNameEditText, "field 'firstNameEditText'", EditText.class);
    target.lastNameEditText = Utils.findRequiredViewAsType(source, R.id.lastNameEditText, "field 'lastNameEditText'", EditText.class);
    target.middleNameEditText = Utils.findRequiredViewAsType(source, R.id.middleNameEditText, "field 'middleNameEditText'", EditText.class);
    target.lastNameTextInputLayout = Utils.findRequiredViewAsType(source, R.id.lastNameTextInputLayout, "field 'lastNameTextInputLayout'", TextInputLayout.class);
    target.firstNameTextInputLayout = Utils.findRequiredViewAsType(source, R.id.firstNameTextInputLayout, "field 'firstNameTextInputLayout'", TextInputLayout.class);
    target.middleNameTextInputLayout = Utils.findRequiredViewAsType(source, R.id.middleNameTextInputLayout, "field 'middleNameTextInputLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.contactsButton, "method 'onContactsClick'");
    contactsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContactsClick();
      }
    });
    // shareView is both the id name and the binding field, and the activity keeps no field for
    // this view.
    view = Utils.findRequiredView(source, R.id.shareView, "method 'onShareClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.repeatLayout, "method 'onRepeatClick'");
    repeatLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRepeatClick();
      }
    });
  }

  @Override
  public void unbind() {
    ShareInspectionActivity target = this.target;
    // Clearing target first makes a repeated unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.contentLayout = null;
    target.progressBar = null;
    target.errorLayout = null;
    target.errorTitleText = null;
    target.errorText = null;
    target.phoneTextInputLayout = null;
    target.phoneEdit = null;
    target.fioLayout = null;
    target.firstNameEditText = null;
    target.lastNameEditText = null;
    target.middleNameEditText = null;
    target.lastNameTextInputLayout = null;
    target.firstNameTextInputLayout = null;
    target.middleNameTextInputLayout = null;

    // All four listener views are detached here, and the focus listener needs its own setter to be
    // removed.
    phoneEditView.setOnFocusChangeListener(null);
    phoneEditView = null;
    contactsButtonView.setOnClickListener(null);
    contactsButtonView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    repeatLayoutView.setOnClickListener(null);
    repeatLayoutView = null;
  }
}
