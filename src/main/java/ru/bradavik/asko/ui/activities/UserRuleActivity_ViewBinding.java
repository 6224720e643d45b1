/*
 * Binds the views of a UserRuleActivity by id and attaches no event listeners, so unbind only has
 * the activity's fields to clear.
 */
package ru.bradavik.asko.ui.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;

public final class UserRuleActivity_ViewBinding implements Unbinder {
  private UserRuleActivity target;

  public UserRuleActivity_ViewBinding(UserRuleActivity target, View source) {
    this.target = target;

    // Any id missing from source, or bound to a view of another type, throws IllegalStateException
    // here, and the constructor does not finish.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // errorLayout is kept as a plain View and comes from the emptyLayout id.
    target.errorLayout = Utils.findRequiredView(source, R.id.emptyLayout, "field 'errorLayout'");
    target.errorTitleText = Utils.findRequiredViewAsType(source, R.id.errorTitleText, "field 'errorTitleText'", TextView.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.errorText, "field 'errorText'", TextView.class);
  }

  @Override
  public void unbind() {
    UserRuleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail the null check instead of touching the
    // activity again.
    this.target = null;

    target.mToolbar = null;
    target.webView = null;
    target.progressBar = null;
    target.errorLayout = null;
    target.errorTitleText = null;
    target.errorText = null;
  }

}
