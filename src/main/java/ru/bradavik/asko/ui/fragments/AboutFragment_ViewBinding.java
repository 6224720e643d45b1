/*
 * Binds an AboutFragment's version text and makes both the site text and the error text call the
 * same onSiteTextClick handler through debounced listeners; unbind clears the field, detaches both
 * listeners and throws if repeated.
 */
package ru.bradavik.asko.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;

public final class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  private View siteTextView;

  private View errorTextView;

  public AboutFragment_ViewBinding(AboutFragment target, View source) {
    this.target = target;

    target.versionText = Utils.findRequiredViewAsType(source, R.id.versionText, "field 'versionText'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.siteText, "method 'onSiteTextClick'");
    siteTextView = view;
    siteTextView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSiteTextClick();
      }
    });
    // Second route into onSiteTextClick: a click on the errorText view behaves like a click on the
    // site text.
    view = Utils.findRequiredView(source, R.id.errorText, "method 'onSiteTextClick'");
    errorTextView = view;
    errorTextView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSiteTextClick();
      }
    });
  }

  @Override
  public void unbind() {
    AboutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versionText = null;

    // Both click views are held only here, since the fragment has no fields for them.
    siteTextView.setOnClickListener(null);
    siteTextView = null;
    errorTextView.setOnClickListener(null);
    errorTextView = null;
  }
}
