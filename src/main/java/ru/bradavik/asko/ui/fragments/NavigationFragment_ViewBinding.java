/*
 * Connects the navigation drawer fragment to its layout. The constructor looks up each needed view
 * in the given root through ViewFinder and stores the ones the fragment reads in its fields. It
 * then installs debounced click listeners that forward taps on ten menu rows to the fragment's
 * handler methods. unbind reverses this once: it nulls every injected fragment field, then
 * detaches each listener through the view references this class kept. Binding happens only in the
 * constructor, and a second unbind call throws because target is already null.
 */
package ru.bradavik.asko.ui.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;

import com.google.android.material.navigation.NavigationView;

import butterknife.internal.DebouncingOnClickListener;
import i2.ViewFinder;

import ru.calcul.resoleasing.R;

public final class NavigationFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views and the click calls. It is non-null from construction until
   * the first unbind, and its nullness is the only guard against unbinding twice.
   */
  private NavigationFragment target;

  /**
   * These ten fields each hold a clicked row so unbind can remove its listener. For rows such as
   * myInspectionLayout the fragment never gets the view, so this is the only reference. For rows
   * such as userProfileLayout it is still needed, because unbind clears the fragment field before
   * removing listeners.
   */
  private View userProfileLayoutView;

  private View callToSKLayoutView;

  private View termsLayoutView;

  private View companyInfoLayoutView;

  private View myInspectionLayoutView;

  private View ruleLayoutView;

  private View settingsLayoutView;

  private View aboutLayoutView;

  private View supportLayoutView;

  private View exitLayoutView;

  /**
   * The target parameter is final because each anonymous listener captures it directly instead of
   * reading this.target. Those listeners would keep calling the fragment after unbind nulls
   * this.target unless they are removed from their views.
   */
  public NavigationFragment_ViewBinding(final NavigationFragment target, View source) {
    this.target = target;

    View view;
    // Typed lookups pass the expected class so the field is declared as a Toolbar, DrawerLayout or
    // NavigationView. The quoted text names the field being filled and goes to ViewFinder with the
    // id.
    target.toolBar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", Toolbar.class);
    target.drawer = ViewFinder.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.navigationView = ViewFinder.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    // A view that is both a fragment field and a click source is looked up once. The same
    // reference goes to the fragment field, to the local listener field and to setOnClickListener.
    view = ViewFinder.findRequiredView(source, R.id.userProfileLayout, "field 'userProfileLayout' and method 'onUserProfileLayoutClick'");
    target.userProfileLayout = view;
    userProfileLayoutView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that follows too closely after one it
    // accepted, so a double tap calls onUserProfileLayoutClick once. The clicked view passed to
    // doClick is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserProfileLayoutClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.callToSKLayout, "field 'callToSKLayout' and method 'onCallToSKClick'");
    target.callToSKLayout = view;
    callToSKLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCallToSKClick();
      }
    });
    // Label views are bound without listeners; the fragment only receives them as fields.
    target.callToSKText = ViewFinder.findRequiredViewAsType(source, R.id.callToSKText, "field 'callToSKText'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.termsLayout, "field 'termsLayout' and method 'onTermsClick'");
    target.termsLayout = view;
    termsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTermsClick();
      }
    });
    target.termsText = ViewFinder.findRequiredViewAsType(source, R.id.termsText, "field 'termsText'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.companyInfoLayout, "field 'companyInfoLayout' and method 'onCompanyInfoClick'");
    target.companyInfoLayout = view;
    companyInfoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCompanyInfoClick();
      }
    });
    target.companyInfoText = ViewFinder.findRequiredViewAsType(source, R.id.companyInfoText, "field 'companyInfoText'", TextView.class);
    target.myInspectionText = ViewFinder.findRequiredViewAsType(source, R.id.myInspectionText, "field 'myInspectionText'", TextView.class);
    target.settingsText = ViewFinder.findRequiredViewAsType(source, R.id.settingsText, "field 'settingsText'", TextView.class);
    target.aboutText = ViewFinder.findRequiredViewAsType(source, R.id.aboutText, "field 'aboutText'", TextView.class);
    target.techSupportText = ViewFinder.findRequiredViewAsType(source, R.id.techSupportText, "field 'techSupportText'", TextView.class);
    target.exitText = ViewFinder.findRequiredViewAsType(source, R.id.exitText, "field 'exitText'", TextView.class);
    // From here on, rows are bound only for their clicks. The description names just the method,
    // and no fragment field is set for these views.
    view = ViewFinder.findRequiredView(source, R.id.myInspectionLayout, "method 'onMyInspectionLayoutClick'");
    myInspectionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyInspectionLayoutClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ruleLayout, "method 'onRuleLayoutClick'");
    ruleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRuleLayoutClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.settingsLayout, "method 'onSettingsLayoutClick'");
    settingsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettingsLayoutClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.aboutLayout, "method 'onAboutLayoutClick'");
    aboutLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutLayoutClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.supportLayout, "method 'onSupportLayoutClick'");
    supportLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSupportLayoutClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.exitLayout, "method 'onExitLayoutClick'");
    exitLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExitLayoutClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local first so the fragment's fields can still be cleared after this.target is
    // set to null.
    NavigationFragment target = this.target;
    // A second call finds target null and throws IllegalStateException instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment fields lets the view hierarchy be released while the fragment object
    // lives on. Any later use of these fields inside the fragment will see null.
    target.toolBar = null;
    target.drawer = null;
    target.navigationView = null;
    target.userProfileLayout = null;
    target.callToSKLayout = null;
    target.callToSKText = null;
    target.termsLayout = null;
    target.termsText = null;
    target.companyInfoLayout = null;
    target.companyInfoText = null;
    target.myInspectionText = null;
    target.settingsText = null;
    target.aboutText = null;
    target.techSupportText = null;
    target.exitText = null;

    // Listeners are removed before their references are dropped. Each listener holds the fragment
    // through the captured target and would otherwise still call it on a click.
    userProfileLayoutView.setOnClickListener(null);
    userProfileLayoutView = null;
    callToSKLayoutView.setOnClickListener(null);
    callToSKLayoutView = null;
    termsLayoutView.setOnClickListener(null);
    termsLayoutView = null;
    companyInfoLayoutView.setOnClickListener(null);
    companyInfoLayoutView = null;
    myInspectionLayoutView.setOnClickListener(null);
    myInspectionLayoutView = null;
    ruleLayoutView.setOnClickListener(null);
    ruleLayoutView = null;
    settingsLayoutView.setOnClickListener(null);
    settingsLayoutView = null;
    aboutLayoutView.setOnClickListener(null);
    aboutLayoutView = null;
    supportLayoutView.setOnClickListener(null);
    supportLayoutView = null;
    exitLayoutView.setOnClickListener(null);
    exitLayoutView = null;
  }
}
