/*
 * Binds a ProcessActivity to its views: the toolbar, content and error panels, process texts, a
 * result LinearLayout, a progress block, a completion switch, three action buttons, a group-by
 * switch and a search info panel. The three buttons share one handler, onButtonClick, which
 * receives the tapped view so the activity can tell them apart. The search reset control and the
 * repeat control each have their own handler. Every clickable view is also kept in a field of this
 * binding.
 */
package ru.bradavik.asko.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;

public final class ProcessActivity_ViewBinding implements Unbinder {
  private ProcessActivity target;

  private View secondaryButtonView;

  private View primaryButtonView;

  private View bottomButtonView;

  private View searchInfoResetSearchResultView;

  private View repeatLayoutView;

  /**
   * Lookups run in order, and a missing or wrongly typed view throws at that point. The views and
   * listeners before it are then bound, and those after it are not.
   */
  public ProcessActivity_ViewBinding(final ProcessActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.contentLayout = Utils.findRequiredView(source, R.id.contentLayout, "field 'contentLayout'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // Resource ID emptyLayout supplies the errorLayout field.
    target.errorLayout = Utils.findRequiredView(source, R.id.emptyLayout, "field 'errorLayout'");
    target.errorTitleText = Utils.findRequiredViewAsType(source, R.id.errorTitleText, "field 'errorTitleText'", TextView.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.errorText, "field 'errorText'", TextView.class);
    target.processTypeText = Utils.findRequiredViewAsType(source, R.id.processTypeText, "field 'processTypeText'", TextView.class);
    target.processDescriptionText = Utils.findRequiredViewAsType(source, R.id.processDescriptionText, "field 'processDescriptionText'", TextView.class);
    target.processResultLayout = Utils.findRequiredViewAsType(source, R.id.processResultLayout, "field 'processResultLayout'", LinearLayout.class);
    // processProgressView is bound as a plain View, while the bar and text that follow are checked
    // as ProgressBar and TextView.
    target.processProgressView = Utils.findRequiredView(source, R.id.processProgressView, "field 'processProgressView'");
    target.processProgressBar = Utils.findRequiredViewAsType(source, R.id.processProgressBar, "field 'processProgressBar'", ProgressBar.class);
    target.processProgressText = Utils.findRequiredViewAsType(source, R.id.processProgressText, "field 'processProgressText'", TextView.class);
    target.completeProcessLayout = Utils.findRequiredView(source, R.id.completeProcessLayout, "field 'completeProcessLayout'");
    target.completeProcessText = Utils.findRequiredViewAsType(source, R.id.completeProcessText, "field 'completeProcessText'", TextView.class);
    target.completeProcessSwitch = Utils.findRequiredViewAsType(source, R.id.completeProcessSwitch, "field 'completeProcessSwitch'", SwitchCompat.class);
    View view;
    view = Utils.findRequiredView(source, R.id.secondaryButton, "field 'secondaryButton' and method 'onButtonClick'");
    target.secondaryButton = view;
    secondaryButtonView = view;
    // Passes v, which is the secondaryButton view itself. onButtonClick can compare it with
    // target.secondaryButton, target.primaryButton or target.bottomButton, or read its ID, to tell
    // which button was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick(v);
      }
    });
    target.secondaryButtonText = Utils.findRequiredViewAsType(source, R.id.secondaryButtonText, "field 'secondaryButtonText'", TextView.class);
    // Example: a tap on primaryButton calls onButtonClick with the primaryButton view, the same
    // instance stored in target.primaryButton.
    view = Utils.findRequiredView(source, R.id.primaryButton, "field 'primaryButton' and method 'onButtonClick'");
    target.primaryButton = view;
    primaryButtonView = view;
    // This library's debouncing is shared across all of its listeners, so tapping two of these
    // buttons in quick succession delivers only the first tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick(v);
      }
    });
    target.primaryButtonText = Utils.findRequiredViewAsType(source, R.id.primaryButtonText, "field 'primaryButtonText'", TextView.class);
    // bottomButton gets the same shared handler; its image and text are bound on the following
    // lines.
    view = Utils.findRequiredView(source, R.id.bottomButton, "field 'bottomButton' and method 'onButtonClick'");
    target.bottomButton = view;
    bottomButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick(v);
      }
    });
    target.bottomButtonImage = Utils.findRequiredViewAsType(source, R.id.bottomButtonImage, "field 'bottomButtonImage'", ImageView.class);
    target.bottomButtonText = Utils.findRequiredViewAsType(source, R.id.bottomButtonText, "field 'bottomButtonText'", TextView.class);
    target.groupByProgressView = Utils.findRequiredView(source, R.id.groupByProgressView, "field 'groupByProgressView'");
    target.groupByProgressSwitch = Utils.findRequiredViewAsType(source, R.id.groupByProgressSwitch, "field 'groupByProgressSwitch'", SwitchCompat.class);
    // searchProgressBar and searchInfoLayout are bound as plain View without a type check.
    target.searchProgressBar = Utils.findRequiredView(source, R.id.searchProgressBar, "field 'searchProgressBar'");
    target.searchInfoLayout = Utils.findRequiredView(source, R.id.searchInfoLayout, "field 'searchInfoLayout'");
    target.searchInfoTitleText = Utils.findRequiredViewAsType(source, R.id.searchInfoTitleText, "field 'searchInfoTitleText'", TextView.class);
    target.searchInfoDescriptionText = Utils.findRequiredViewAsType(source, R.id.searchInfoDescriptionText, "field 'searchInfoDescriptionText'", TextView.class);
    // The reset control is stored on the target and wired to onSearchResetClick, which takes no
    // argument.
    view = Utils.findRequiredView(source, R.id.searchInfoResetSearchResult, "field 'searchInfoResetSearchResult' and method 'onSearchResetClick'");
    target.searchInfoResetSearchResult = view;
    searchInfoResetSearchResultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchResetClick();
      }
    });
    // The repeat control gets only a listener; no target field holds it.
    view = Utils.findRequiredView(source, R.id.repeatLayout, "method 'onRepeatClick'");
    repeatLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRepeatClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Single-use guard: a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
