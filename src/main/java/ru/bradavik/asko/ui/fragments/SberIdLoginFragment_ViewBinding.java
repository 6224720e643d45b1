/*
 * Hooks the login choice fragment's two buttons, appLoginLayout and sberLoginLayout, to
 * onAppLoginClick and onSberLoginClick through debounced click listeners; unbind detaches them
 * once.
 */
package ru.bradavik.asko.ui.fragments;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import i2.ViewFinder;

import ru.calcul.resoleasing.R;

public final class SberIdLoginFragment_ViewBinding implements Unbinder {
  private SberIdLoginFragment target;

  private View appLoginLayoutView;

  private View sberLoginLayoutView;

  public SberIdLoginFragment_ViewBinding(final SberIdLoginFragment target, View source) {
    this.target = target;

    View view;
    view = ViewFinder.findRequiredView(source, R.id.appLoginLayout, "method 'onAppLoginClick'");
    appLoginLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAppLoginClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.sberLoginLayout, "method 'onSberLoginClick'");
    sberLoginLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSberLoginClick();
      }
    });
  }

  @Override
  public void unbind() {
    // No fragment fields are bound, so unbind skips the local copy used in the other bindings and
    // clears target directly. target still guards against a second call, which throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The listeners capture the fragment passed to the constructor, so they must be cleared here
    // for unbind to stop clicks from reaching it.
    appLoginLayoutView.setOnClickListener(null);
    appLoginLayoutView = null;
    sberLoginLayoutView.setOnClickListener(null);
    sberLoginLayoutView = null;
  }
}
