/*
 * Connects a CarPriceLoginFragment to its login layout: the phone field reports focus changes, and
 * debounced clicks on the rule switch and the login layout are forwarded to the fragment. The
 * other views are only stored on the fragment. The binding keeps its own references to the three
 * views with listeners so unbind can detach them after nulling the fragment fields; unbind works
 * once and throws on a second call.
 */
package ru.bradavik.asko.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;

public final class CarPriceLoginFragment_ViewBinding implements Unbinder {
  private CarPriceLoginFragment target;

  private View loginLayoutView;

  private View ruleSwitchView;

  private View phoneEditView;

  public CarPriceLoginFragment_ViewBinding(CarPriceLoginFragment target, View source) {
    this.target = target;

    View view;
    // Fetched untyped so the same view can be cast into phoneEdit and kept as phoneEditView for
    // the focus listener.
    view = Utils.findRequiredView(source, R.id.phoneEdit, "field 'phoneEdit' and method 'phoneFocusChanged'");
    target.phoneEdit = Utils.castView(view, R.id.phoneEdit, "field 'phoneEdit'", EditText.class);
    phoneEditView = view;
    phoneEditView.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.phoneFocusChanged(hasFocus);
      }
    });
    target.phoneTextInput = Utils.findRequiredViewAsType(source, R.id.phoneTextInputLayout, "field 'phoneTextInput'", TextInputLayout.class);
    target.policyHintText = Utils.findRequiredViewAsType(source, R.id.policyHintText, "field 'policyHintText'", TextView.class);
    // The switch gets a click listener rather than a checked-change listener, so onRuleSwitchClick
    // runs on clicks, not when setChecked changes the state.
    view = Utils.findRequiredView(source, R.id.ruleSwitch, "field 'ruleSwitch' and method 'onRuleSwitchClick'");
    target.ruleSwitch = Utils.castView(view, R.id.ruleSwitch, "field 'ruleSwitch'", Switch.class);
    ruleSwitchView = view;
    ruleSwitchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRuleSwitchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.loginLayout, "field 'loginLayout' and method 'onLoginButtonClick'");
    // loginLayout is stored as a plain View with no cast, since any view type can take a click
    // listener.
    target.loginLayout = view;
    loginLayoutView = view;
    loginLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginButtonClick();
      }
    });
    // checkedTextView is only stored; no click handler is attached to it in this binding.
    target.checkedTextView = Utils.findRequiredViewAsType(source, R.id.checkedTextView, "field 'checkedTextView'", AppCompatCheckedTextView.class);
  }

  @Override
  public void unbind() {
    CarPriceLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEdit = null;
    target.phoneTextInput = null;
    target.policyHintText = null;
    target.ruleSwitch = null;
    target.loginLayout = null;
    target.checkedTextView = null;

    phoneEditView.setOnFocusChangeListener(null);
    phoneEditView = null;
    ruleSwitchView.setOnClickListener(null);
    ruleSwitchView = null;
    loginLayoutView.setOnClickListener(null);
    loginLayoutView = null;
  }

}
