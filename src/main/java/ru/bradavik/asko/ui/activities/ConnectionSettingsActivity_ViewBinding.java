/*
 * Binds the toolbar, the input EditText and the save Button of a ConnectionSettingsActivity, and
 * forwards the button's clicks to onSaveButtonClick. unbind nulls the three fields before
 * detaching the listener through its own copy. A second unbind throws.
 */
package ru.bradavik.asko.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;

public final class ConnectionSettingsActivity_ViewBinding implements Unbinder {
  private ConnectionSettingsActivity target;

  private View button;

  public ConnectionSettingsActivity_ViewBinding(ConnectionSettingsActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.inputText = Utils.findRequiredViewAsType(source, R.id.inputText, "field 'inputText'", EditText.class);
    // The error text names both the field and the method because one view serves both. A missing
    // R.id.button makes the whole bind fail.
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onSaveButtonClick'");
    // The target gets the Button-typed reference through Utils.castView, and the untyped view below is what
    // unbind uses to remove the listener.
    target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
    button = view;
    // The listener captures the activity, so clicks keep reaching onSaveButtonClick until unbind
    // clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    ConnectionSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.inputText = null;
    target.button = null;

    button.setOnClickListener(null);
    button = null;
  }
}
