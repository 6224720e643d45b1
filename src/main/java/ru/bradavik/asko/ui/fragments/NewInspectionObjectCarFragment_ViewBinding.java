/*
 * Wires the vehicle object step of a new inspection to its layout. The constructor takes each view
 * the fragment uses from the given root and assigns it to the matching fragment field: the scroll
 * container, the progress bar, the three EditInputField entries and the button rows. It then
 * attaches debounced click listeners that call onNextStepClick, onStartInspectionClick and
 * onDraftClick. unbind runs once: it nulls those fields and detaches the three listeners, and a
 * repeated call throws IllegalStateException.
 */
package ru.bradavik.asko.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import i2.ViewFinder;

import ru.calcul.resoleasing.R;
import ru.bradavik.asko.ui.views.EditInputField;

public final class NewInspectionObjectCarFragment_ViewBinding implements Unbinder {
  private NewInspectionObjectCarFragment target;

  /**
   * The three click views live only in this class. The fragment has no field for them, so unbind
   * needs these references to remove the listeners.
   */
  private View nextStepLayoutView;

  private View startInspectionLayoutView;

  private View draftButtonView;

  public NewInspectionObjectCarFragment_ViewBinding(final NewInspectionObjectCarFragment target,
      View source) {
    this.target = target;

    View view;
    target.scrollView = ViewFinder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.reasonLayout = ViewFinder.findRequiredViewAsType(source, R.id.reasonLayout, "field 'reasonLayout'", LinearLayout.class);
    target.progressBar = ViewFinder.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.carBrandModelText = ViewFinder.findRequiredViewAsType(source, R.id.carBrandModelText, "field 'carBrandModelText'", TextView.class);
    target.carYearText = ViewFinder.findRequiredViewAsType(source, R.id.carYearText, "field 'carYearText'", TextView.class);
    // EditInputField is a project view; passing its class makes the lookup hand back a value typed
    // for the field.
    target.registrationNumberField = ViewFinder.findRequiredViewAsType(source, R.id.registrationNumberField, "field 'registrationNumberField'", EditInputField.class);
    target.vehiclePassportField = ViewFinder.findRequiredViewAsType(source, R.id.vehiclePassportField, "field 'vehiclePassportField'", EditInputField.class);
    target.vehiclePassportLayout = ViewFinder.findRequiredViewAsType(source, R.id.vehiclePassportLayout, "field 'vehiclePassportLayout'", LinearLayout.class);
    target.vinCodeField = ViewFinder.findRequiredViewAsType(source, R.id.vinCodeField, "field 'vinCodeField'", EditInputField.class);
    target.buttonsLayout = ViewFinder.findRequiredViewAsType(source, R.id.buttonsLayout, "field 'buttonsLayout'", LinearLayout.class);
    target.activeButtonsLayout = ViewFinder.findRequiredViewAsType(source, R.id.activeButtonsLayout, "field 'activeButtonsLayout'", LinearLayout.class);
    target.editText = ViewFinder.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    // Each listener captures the final target parameter, so a click calls the fragment directly
    // without checking whether unbind has run. Removing the listener in unbind is what stops these
    // calls.
    view = ViewFinder.findRequiredView(source, R.id.nextStepLayout, "method 'onNextStepClick'");
    nextStepLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextStepClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.startInspectionLayout, "method 'onStartInspectionClick'");
    startInspectionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartInspectionClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.draftButton, "method 'onDraftClick'");
    draftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDraftClick();
      }
    });
  }

  @Override
  public void unbind() {
    NewInspectionObjectCarFragment target = this.target;
    // Throws on a second call because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.reasonLayout = null;
    target.progressBar = null;
    target.carBrandModelText = null;
    target.carYearText = null;
    target.registrationNumberField = null;
    target.vehiclePassportField = null;
    target.vehiclePassportLayout = null;
    target.vinCodeField = null;
    target.buttonsLayout = null;
    target.activeButtonsLayout = null;
    target.editText = null;

    // Listener removal goes through the fields kept by this class, since the fragment never held
    // these views.
    nextStepLayoutView.setOnClickListener(null);
    nextStepLayoutView = null;
    startInspectionLayoutView.setOnClickListener(null);
    startInspectionLayoutView = null;
    draftButtonView.setOnClickListener(null);
    draftButtonView = null;
  }
}
