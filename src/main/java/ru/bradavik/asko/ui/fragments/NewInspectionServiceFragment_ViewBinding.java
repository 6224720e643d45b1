/*
 * Binds the service selection step of a new inspection to its layout. The constructor fills the
 * fragment's fields for the scroll container, the search box, three selection edits with their
 * layouts, and the continue button. Through debounced listeners, taps on companyEdit,
 * insureTypeEdit, serviceEdit and continueLayout call onCompanyClick, onInsureTypeClick,
 * onServiceClick and onContinueClick. unbind clears every field it set and removes all four
 * listeners, and a second call throws.
 */
package ru.bradavik.asko.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import i2.ViewFinder;

import ru.calcul.resoleasing.R;

public final class NewInspectionServiceFragment_ViewBinding implements Unbinder {
  private NewInspectionServiceFragment target;

  private View companyEditView;

  private View insureTypeEditView;

  private View serviceEditView;

  private View continueLayoutView;

  public NewInspectionServiceFragment_ViewBinding(final NewInspectionServiceFragment target,
      View source) {
    this.target = target;

    View view;
    target.scrollView = ViewFinder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.searchEditText = ViewFinder.findRequiredViewAsType(source, R.id.searchEditText, "field 'searchEditText'", EditText.class);
    target.companyLayout = ViewFinder.findRequiredView(source, R.id.companyLayout, "field 'companyLayout'");
    // Each of the three selection edits is found once as a plain View. castView then gives the
    // fragment an EditText-typed reference to that same view, while the local field keeps it for
    // the listener.
    view = ViewFinder.findRequiredView(source, R.id.companyEdit, "field 'companyEdit' and method 'onCompanyClick'");
    target.companyEdit = ViewFinder.castView(view, R.id.companyEdit, "field 'companyEdit'", EditText.class);
    companyEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCompanyClick();
      }
    });
    // companyLayout and insureTypeLayout are fetched without a class, so their fragment fields are
    // plain Views.
    target.insureTypeLayout = ViewFinder.findRequiredView(source, R.id.insureTypeLayout, "field 'insureTypeLayout'");
    view = ViewFinder.findRequiredView(source, R.id.insureTypeEdit, "field 'insureTypeEdit' and method 'onInsureTypeClick'");
    target.insureTypeEdit = ViewFinder.castView(view, R.id.insureTypeEdit, "field 'insureTypeEdit'", EditText.class);
    insureTypeEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInsureTypeClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.serviceEdit, "field 'serviceEdit' and method 'onServiceClick'");
    target.serviceEdit = ViewFinder.castView(view, R.id.serviceEdit, "field 'serviceEdit'", EditText.class);
    serviceEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onServiceClick();
      }
    });
    // continueLayout is both a fragment field and a click source, so the same view is stored
    // twice. unbind nulls the fragment field first and still reaches the view through
    // continueLayoutView.
    view = ViewFinder.findRequiredView(source, R.id.continueLayout, "field 'continueLayout' and method 'onContinueClick'");
    target.continueLayout = view;
    continueLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueClick();
      }
    });
  }

  @Override
  public void unbind() {
    NewInspectionServiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.searchEditText = null;
    target.companyLayout = null;
    target.companyEdit = null;
    target.insureTypeLayout = null;
    target.insureTypeEdit = null;
    target.serviceEdit = null;
    target.continueLayout = null;

    // Each listener is removed before its reference is dropped, since it captures the fragment and
    // would keep calling it.
    companyEditView.setOnClickListener(null);
    companyEditView = null;
    insureTypeEditView.setOnClickListener(null);
    insureTypeEditView = null;
    serviceEditView.setOnClickListener(null);
    serviceEditView = null;
    continueLayoutView.setOnClickListener(null);
    continueLayoutView = null;
  }
}
