/*
 * Binds an InspectionAgreementActivity's views and routes three inputs to it: checkbox state
 * changes to onCheckBoxChanged, taps on the accept area to onAcceptClick and taps on the download
 * button to onDownloadClick. Each listener's view is also kept in a field of this class so unbind
 * can detach it after the activity's fields are cleared; unbind throws IllegalStateException if
 * called a second time.
 */
package ru.bradavik.asko.ui.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import i2.ViewFinder;

import ru.calcul.resoleasing.R;

public final class InspectionAgreementActivity_ViewBinding implements Unbinder {
  private InspectionAgreementActivity target;

  /**
   * Stored as a plain View; unbind casts it back to CompoundButton to remove the checked-change
   * listener.
   */
  private View checkBoxView;

  private View acceptLayoutView;

  private View downloadButtonView;

  public InspectionAgreementActivity_ViewBinding(InspectionAgreementActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.progressBar = ViewFinder.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.contentLayout = ViewFinder.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
    target.textView = ViewFinder.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.checkBox, "field 'checkBox' and method 'onCheckBoxChanged'");
    // The view found above is cast to CheckBox for the activity field, while the untyped reference
    // is used for listener setup and removal.
    target.checkBox = ViewFinder.castView(view, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    checkBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckBoxChanged();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.acceptLayout, "field 'acceptLayout' and method 'onAcceptClick'");
    target.acceptLayout = ViewFinder.castView(view, R.id.acceptLayout, "field 'acceptLayout'", LinearLayout.class);
    acceptLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onAcceptClick();
      }
    });
    // The download button has no activity field; downloadButtonView is the only reference to it
    // held here.
    view = ViewFinder.findRequiredView(source, R.id.downloadButton, "method 'onDownloadClick'");
    downloadButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onDownloadClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InspectionAgreementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.progressBar = null;
    target.contentLayout = null;
    target.textView = null;
    target.checkBox = null;
    target.acceptLayout = null;

    ((CompoundButton) checkBoxView).setOnCheckedChangeListener(null);
    checkBoxView = null;
    acceptLayoutView.setOnClickListener(null);
    acceptLayoutView = null;
    downloadButtonView.setOnClickListener(null);
    downloadButtonView = null;
  }
}
