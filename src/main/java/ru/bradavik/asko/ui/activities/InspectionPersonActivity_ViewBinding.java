/*
 * Binds the person-details form of an inspection to InspectionPersonActivity. The constructor
 * stores the toolbar, scroll view, progress bar, a row of name, document and contact fields, four
 * file pickers, and a matching owner block in the activity's fields. It wires two handlers: one
 * for changes to the owner checkbox and one for taps on the save area. unbind() nulls every
 * activity field and then detaches both listeners through the two private fields. It must follow
 * the constructor and may run only once.
 */
package ru.bradavik.asko.ui.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import binding.ViewFinder;

import ru.calcul.resoleasing.R;
import ru.bradavik.asko.ui.views.AddFileView;
import ru.bradavik.asko.ui.views.EditInputField;

/**
 * Only two views here need listeners, so this binder keeps just two private view fields besides
 * target.
 */
public final class InspectionPersonActivity_ViewBinding implements Unbinder {
  private InspectionPersonActivity target;

  /**
   * Holds the owner checkbox so unbind() can remove its checked-change listener after
   * target.ownerCheckBox has been set to null.
   */
  private View ownerCheckBoxView;

  /**
   * saveLayout has no field on the activity, so this field is its only reference.
   */
  private View saveLayoutView;

  /**
   * The listeners below capture the target parameter and keep the activity reachable until
   * unbind() removes them.
   */
  public InspectionPersonActivity_ViewBinding(InspectionPersonActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.scrollView = ViewFinder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.progressBar = ViewFinder.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // lastNameField is bound without a layout wrapper. The later fields come in pairs: a
    // LinearLayout (for example firstNameLayout) followed by its EditInputField (firstNameField).
    target.lastNameField = ViewFinder.findRequiredViewAsType(source, R.id.lastNameField, "field 'lastNameField'", EditInputField.class);
    target.firstNameLayout = ViewFinder.findRequiredViewAsType(source, R.id.firstNameLayout, "field 'firstNameLayout'", LinearLayout.class);
    target.firstNameField = ViewFinder.findRequiredViewAsType(source, R.id.firstNameField, "field 'firstNameField'", EditInputField.class);
    target.middleNameLayout = ViewFinder.findRequiredViewAsType(source, R.id.middleNameLayout, "field 'middleNameLayout'", LinearLayout.class);
    target.middleNameField = ViewFinder.findRequiredViewAsType(source, R.id.middleNameField, "field 'middleNameField'", EditInputField.class);
    target.passportLayout = ViewFinder.findRequiredViewAsType(source, R.id.passportLayout, "field 'passportLayout'", LinearLayout.class);
    target.passportField = ViewFinder.findRequiredViewAsType(source, R.id.passportField, "field 'passportField'", EditInputField.class);
    target.driveLicenseLayout = ViewFinder.findRequiredViewAsType(source, R.id.driveLicenseLayout, "field 'driveLicenseLayout'", LinearLayout.class);
    target.driveLicenseField = ViewFinder.findRequiredViewAsType(source, R.id.driveLicenseField, "field 'driveLicenseField'", EditInputField.class);
    target.addressLayout = ViewFinder.findRequiredViewAsType(source, R.id.addressLayout, "field 'addressLayout'", LinearLayout.class);
    target.addressField = ViewFinder.findRequiredViewAsType(source, R.id.addressField, "field 'addressField'", EditInputField.class);
    target.phoneLayout = ViewFinder.findRequiredViewAsType(source, R.id.phoneLayout, "field 'phoneLayout'", LinearLayout.class);
    target.phoneField = ViewFinder.findRequiredViewAsType(source, R.id.phoneField, "field 'phoneField'", EditInputField.class);
    target.emailLayout = ViewFinder.findRequiredViewAsType(source, R.id.emailLayout, "field 'emailLayout'", LinearLayout.class);
    target.emailField = ViewFinder.findRequiredViewAsType(source, R.id.emailField, "field 'emailField'", EditInputField.class);
    target.telegramLayout = ViewFinder.findRequiredViewAsType(source, R.id.telegramLayout, "field 'telegramLayout'", LinearLayout.class);
    target.telegramField = ViewFinder.findRequiredViewAsType(source, R.id.telegramField, "field 'telegramField'", EditInputField.class);
    // The four AddFileView fields are only stored. Neither they nor the EditInputField instances
    // receive any listener from this binder.
    target.addPhotoPassportField = ViewFinder.findRequiredViewAsType(source, R.id.addPhotoPassportField, "field 'addPhotoPassportField'", AddFileView.class);
    target.addPhotoDriveLicenseField = ViewFinder.findRequiredViewAsType(source, R.id.addPhotoDriveLicenseField, "field 'addPhotoDriveLicenseField'", AddFileView.class);
    target.addPhotoOwnerPassportField = ViewFinder.findRequiredViewAsType(source, R.id.addPhotoOwnerPassportField, "field 'addPhotoOwnerPassportField'", AddFileView.class);
    target.addPhotoOwnerDriveLicenseField = ViewFinder.findRequiredViewAsType(source, R.id.addPhotoOwnerDriveLicenseField, "field 'addPhotoOwnerDriveLicenseField'", AddFileView.class);
    // The checkbox is looked up once, cast to CheckBox for the activity, and kept as
    // ownerCheckBoxView for unbind().
    view = ViewFinder.findRequiredView(source, R.id.ownerCheckBox, "field 'ownerCheckBox' and method 'onOwnerCheckBoxChanged'");
    target.ownerCheckBox = ViewFinder.castView(view, R.id.ownerCheckBox, "field 'ownerCheckBox'", CheckBox.class);
    ownerCheckBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Neither the button nor isChecked is passed on, so onOwnerCheckBoxChanged has to read the
        // new state itself, for example from target.ownerCheckBox.
        target.onOwnerCheckBoxChanged();
      }
    });
    // The owner section mirrors the person fields above, but it has a single ownerLayout container
    // instead of one layout per field.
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
    // Bound for its tap only; the description string names just onSaveLayoutClick, and no activity
    // field is set.
    view = ViewFinder.findRequiredView(source, R.id.saveLayout, "method 'onSaveLayoutClick'");
    saveLayoutView = view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View clickedView) {
        target.onSaveLayoutClick();
      }
    });
  }

  /**
   * Throws IllegalStateException("Bindings already cleared.") on a repeat call because target is
   * set to null before any cleanup happens.
   */
  @Override
  public void unbind() {
    InspectionPersonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 35 activity fields that the constructor set are nulled here, including ownerCheckBox,
    // whose listener is removed below.
    target.mToolbar = null;
    target.scrollView = null;
    target.progressBar = null;
    target.lastNameField = null;
    target.firstNameLayout = null;
    target.firstNameField = null;
    target.middleNameLayout = null;
    target.middleNameField = null;
    target.passportLayout = null;
    target.passportField = null;
    target.driveLicenseLayout = null;
    target.driveLicenseField = null;
    target.addressLayout = null;
    target.addressField = null;
    target.phoneLayout = null;
    target.phoneField = null;
    target.emailLayout = null;
    target.emailField = null;
    target.telegramLayout = null;
    target.telegramField = null;
    target.addPhotoPassportField = null;
    target.addPhotoDriveLicenseField = null;
    target.addPhotoOwnerPassportField = null;
    target.addPhotoOwnerDriveLicenseField = null;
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

    ((CompoundButton) ownerCheckBoxView).setOnCheckedChangeListener(null);
    ownerCheckBoxView = null;
    saveLayoutView.setOnClickListener(null);
    saveLayoutView = null;
  }
}
