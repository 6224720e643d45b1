package ru.bradavik.asko.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import i2.b_2;
import i2.d_2;

import ru.calcul.resoleasing.R;

/**
 * Binds AboutFragment. The listeners capture target, so it must stay effectively final in this
 * constructor.
 */
public final class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  private View siteTextView;

  private View errorTextView;

  public AboutFragment_ViewBinding(AboutFragment target, View source) {
    this.target = target;

    target.versionText = d_2.e(source, R.id.versionText, "field 'versionText'", TextView.class);
    View view = d_2.d(source, R.id.siteText, "method 'onSiteTextClick'");
    siteTextView = view;
    siteTextView.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onSiteTextClick();
      }
    });
    // errorText also calls onSiteTextClick, so tapping it does the same as tapping siteText.
    view = d_2.d(source, R.id.errorText, "method 'onSiteTextClick'");
    errorTextView = view;
    errorTextView.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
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

    siteTextView.setOnClickListener(null);
    siteTextView = null;
    errorTextView.setOnClickListener(null);
    errorTextView = null;
  }
}
