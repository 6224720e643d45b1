/*
 * Connects the person step of a new inspection to its layout. The constructor fills the fragment
 * fields for the insured person's inputs, the owner's inputs, the passport parts and the layouts
 * that group them. It then hooks the owner checkbox and two buttons to fragment methods. The
 * checkbox uses a checked-change listener without debouncing, while draftButton and nextStepLayout
 * use debounced click listeners. unbind nulls all of those fields, removes all three listeners
 * through references this class keeps, and throws if called again.
 */
package ru.bradavik.asko.ui.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import i2.ViewFinder;

import ru.calcul.resoleasing.R;
import ru.bradavik.asko.ui.views.EditInputField;

public final class NewInspectionPersonFragment_ViewBinding implements Unbinder {
  private NewInspectionPersonFragment target;

  private View draftButtonView;

  /**
   * Held as a plain View so unbind can cast it back to CompoundButton and clear its checked-change
   * listener after the fragment's ownerCheckBox field is already null.
   */
  private View ownerCheckBoxView;

  private View nextStepLayoutView;

  public NewInspectionPersonFragment_ViewBinding(final NewInspectionPersonFragment target,
      View source) {
    this.target = target;

    View view;
    target.scrollView = ViewFinder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.progressBar = ViewFinder.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.reasonLayout = ViewFinder.findRequiredViewAsType(source, R.id.reasonLayout, "field 'reasonLayout'", LinearLayout.class);
    target.otherInsuredFieldsLayout = ViewFinder.findRequiredViewAsType(source, R.id.otherInsuredFieldsLayout, "field 'otherInsuredFieldsLayout'", LinearLayout.class);
    target.lastNameField = ViewFinder.findRequiredViewAsType(source, R.id.lastNameField, "field 'lastNameField'", EditInputField.class);
    target.firstNameField = ViewFinder.findRequiredViewAsType(source, R.id.firstNameField, "field 'firstNameField'", EditInputField.class);
    target.middleNameField = ViewFinder.findRequiredViewAsType(source, R.id.middleNameField, "field 'middleNameField'", EditInputField.class);
    target.passportField = ViewFinder.findRequiredViewAsType(source, R.id.passportField, "field 'passportField'", EditInputField.class);
    target.driveLicenseField = ViewFinder.findRequiredViewAsType(source, R.id.driveLicenseField, "field 'driveLicenseField'", EditInputField.class);
    target.addressField = ViewFinder.findRequiredViewAsType(source, R.id.addressField, "field 'addressField'", EditInputField.class);
    target.phoneField = ViewFinder.findRequiredViewAsType(source, R.id.phoneField, "field 'phoneField'", EditInputField.class);
    target.emailField = ViewFinder.findRequiredViewAsType(source, R.id.emailField, "field 'emailField'", EditInputField.class);
    target.telegramField = ViewFinder.findRequiredViewAsType(source, R.id.telegramField, "field 'telegramField'", EditInputField.class);
    // policyFieldsLayout is filled from the view with id passportLayout. The field name and the id
    // differ, so look for passportLayout in the layout when changing this.
    target.policyFieldsLayout = ViewFinder.findRequiredViewAsType(source, R.id.passportLayout, "field 'policyFieldsLayout'", LinearLayout.class);
    target.passportSerialField = ViewFinder.findRequiredViewAsType(source, R.id.passportSerialField, "field 'passportSerialField'", EditInputField.class);
    target.passportNumberField = ViewFinder.findRequiredViewAsType(source, R.id.passportNumberField, "field 'passportNumberField'", EditInputField.class);
    // The checkbox is looked up once as a plain View. castView then gives the fragment a
    // CheckBox-typed reference to that same view.
    view = ViewFinder.findRequiredView(source, R.id.ownerCheckBox, "field 'ownerCheckBox' and method 'onOwnerCheckBoxChanged'");
    target.ownerCheckBox = ViewFinder.castView(view, R.id.ownerCheckBox, "field 'ownerCheckBox'", CheckBox.class);
    // Android calls a checked-change listener whenever the checked state changes, including
    // changes made by setChecked in code. The new state is dropped here, so onOwnerCheckBoxChanged
    // must read ownerCheckBox itself.
    ownerCheckBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onOwnerCheckBoxChanged();
      }
    });
    target.ownerLayout = ViewFinder.findRequiredViewAsType(source, R.id.ownerLayout, "field 'ownerLayout'", LinearLayout.class);
    target.ownerLastNameField = ViewFinder.findRequiredViewAsType(source, R.id.ownerLastNameField, "field 'ownerLastNameField'", EditInputField.class);
    target.ownerFirstNameField = ViewFinder.findRequiredViewAsType(source, R.id.ownerFirstNameField, "field 'ownerFirstNameField'", EditInputField.class);
    target.ownerMiddleNameField = ViewFinder.findRequiredViewAsType(source, R.id.ownerMiddleNameField, "field 'ownerMiddleNameField'", EditInputField.class);
    target.ownerPassportField = ViewFinder.findRequiredViewAsType(source, R.id.ownerPassportField, "field 'ownerPassportField'", EditInputField.class);
    target.ownerDriveLicenseField = ViewFinder.findRequiredViewAsType(source, R.id.ownerDriveLicenseField, "field 'ownerDriveLicenseField'", EditInputField.class);
    target.ownerAddressField = ViewFinder.findRequiredViewAsType(source, R.id.ownerAddressField, "field 'ownerAddressField'", EditInputField.class);
    target.ownerPhoneField = ViewFinder.findRequiredViewAsType(source, R.id.ownerPhoneField, "field 'ownerPhoneField'", EditInputField.class);
    target.ownerEmailField = ViewFinder.findRequiredViewAsType(source, R.id.ownerEmailField, "field 'ownerEmailField'", EditInputField.class);
    target.ownerTelegramField = ViewFinder.findRequiredViewAsType(source, R.id.ownerTelegramField, "field 'ownerTelegramField'", EditInputField.class);
    target.buttonsLayout = ViewFinder.findRequiredViewAsType(source, R.id.buttonsLayout, "field 'buttonsLayout'", LinearLayout.class);
    target.activeButtonsLayout = ViewFinder.findRequiredViewAsType(source, R.id.activeButtonsLayout, "field 'activeButtonsLayout'", LinearLayout.class);
    // draftButton and nextStepLayout are bound for clicks only. nextStepLayout is routed to
    // onStartInspectionFixingClick, not to a method named after the view.
    view = ViewFinder.findRequiredView(source, R.id.draftButton, "method 'onDraftClick'");
    draftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDraftClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.nextStepLayout, "method 'onStartInspectionFixingClick'");
    nextStepLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartInspectionFixingClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the fragment's fields be cleared after this.target is set to null, which
    // is what marks the binding as released.
    NewInspectionPersonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.progressBar = null;
    target.reasonLayout = null;
    target.otherInsuredFieldsLayout = null;
    target.lastNameField = null;
    target.firstNameField = null;
    target.middleNameField = null;
    target.passportField = null;
    target.driveLicenseField = null;
    target.addressField = null;
    target.phoneField = null;
    target.emailField = null;
    target.telegramField = null;
    target.policyFieldsLayout = null;
    target.passportSerialField = null;
    target.passportNumberField = null;
    // Only the fragment's reference to the checkbox is dropped here; its listener is removed
    // further down through ownerCheckBoxView.
    target.ownerCheckBox = null;
    target.ownerLayout = null;
    target.ownerLastNameField = null;
    target.ownerFirstNameField = null;
    target.ownerMiddleNameField = null;
    target.ownerPassportField = null;
    target.ownerDriveLicenseField = null;
    target.ownerAddressField = null;
    target.ownerPhoneField = null;
    target.ownerEmailField = null;
    target.ownerTelegramField = null;
    target.buttonsLayout = null;
    target.activeButtonsLayout = null;

    ((CompoundButton) ownerCheckBoxView).setOnCheckedChangeListener(null);
    ownerCheckBoxView = null;
    draftButtonView.setOnClickListener(null);
    draftButtonView = null;
    nextStepLayoutView.setOnClickListener(null);
    nextStepLayoutView = null;
  }
}
