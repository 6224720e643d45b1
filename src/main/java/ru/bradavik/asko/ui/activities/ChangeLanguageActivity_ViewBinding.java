/*
 * Binds the toolbar and the language RadioGroup of a ChangeLanguageActivity and routes clicks on
 * the apply button to onApplyLanguageButtonClick. unbind nulls both fields, detaches the listener
 * and throws if called twice.
 */
package ru.bradavik.asko.ui.activities;

import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;

public final class ChangeLanguageActivity_ViewBinding implements Unbinder {
  private ChangeLanguageActivity target;

  private View applyButton;

  public ChangeLanguageActivity_ViewBinding(ChangeLanguageActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The radioGroup field comes from R.id.radioGroupLanguage; the lookup fails unless that view
    // is a RadioGroup.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroupLanguage, "field 'radioGroup'", RadioGroup.class);
    // The apply button is held only here, not in the activity, so unbind detaches its listener
    // through this copy.
    view = Utils.findRequiredView(source, R.id.applyLanguage, "method 'onApplyLanguageButtonClick'");
    applyButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApplyLanguageButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    ChangeLanguageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.radioGroup = null;

    applyButton.setOnClickListener(null);
    applyButton = null;
  }
}
