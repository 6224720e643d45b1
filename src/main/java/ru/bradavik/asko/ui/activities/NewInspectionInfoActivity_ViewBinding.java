/*
 * Binds a NewInspectionInfoActivity to its views: pre-main, primary and secondary title/subtitle
 * texts, a LinearLayout content area, an ActionsView and two clickable controls. Taps on the top
 * button control go to onTopButtonClick, and taps on the full-width next control go to
 * onNextButtonClick, each through a debounced listener. Both clickable views are stored on the
 * target and in this binding.
 */
package ru.bradavik.asko.ui.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;
import ru.bradavik.asko.ui.views.ActionsView;

public final class NewInspectionInfoActivity_ViewBinding implements Unbinder {
  private NewInspectionInfoActivity target;

  /**
   * Same instance as target.tobButtonLayout, kept by the binding itself.
   */
  private View tobButtonLayoutView;

  private View nextButtonFullLayoutView;

  /**
   * Lookups go top to bottom. If any ID is missing from source, the constructor throws and the
   * fields after it stay unassigned, though any listener already set stays active.
   */
  public NewInspectionInfoActivity_ViewBinding(final NewInspectionInfoActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.progressView = Utils.findRequiredView(source, R.id.progressView, "field 'progressView'");
    target.contentScreeView = Utils.findRequiredView(source, R.id.contentScreeView, "field 'contentScreeView'");
    target.primaryTitleText = Utils.findRequiredViewAsType(source, R.id.primaryTitleText, "field 'primaryTitleText'", TextView.class);
    target.primarySubtitleText = Utils.findRequiredViewAsType(source, R.id.primarySubtitleText, "field 'primarySubtitleText'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
    View view;
    // A single lookup gives the view that is assigned to the target field and that receives the
    // click listener.
    view = Utils.findRequiredView(source, R.id.tobButtonLayout, "field 'tobButtonLayout' and method 'onTopButtonClick'");
    target.tobButtonLayout = view;
    tobButtonLayoutView = view;
    // Repeated taps within one main-thread cycle reach onTopButtonClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTopButtonClick();
      }
    });
    // The label text view is looked up separately from the clickable container bound just above
    // it.
    target.topButtonText = Utils.findRequiredViewAsType(source, R.id.topButtonText, "field 'topButtonText'", TextView.class);
    target.secondaryTitleText = Utils.findRequiredViewAsType(source, R.id.secondaryTitleText, "field 'secondaryTitleText'", TextView.class);
    target.secondarySubtitleText = Utils.findRequiredViewAsType(source, R.id.secondarySubtitleText, "field 'secondarySubtitleText'", TextView.class);
    target.actionsView = Utils.findRequiredViewAsType(source, R.id.actionsView, "field 'actionsView'", ActionsView.class);
    target.preMainTitleText = Utils.findRequiredViewAsType(source, R.id.preMainTitleText, "field 'preMainTitleText'", TextView.class);
    target.preMainSubtitleText = Utils.findRequiredViewAsType(source, R.id.preMainSubtitleText, "field 'preMainSubtitleText'", TextView.class);
    target.marginForNextButtonView = Utils.findRequiredView(source, R.id.marginForNextButtonView, "field 'marginForNextButtonView'");
    // Same pattern as the top control: one lookup feeds the field, the binding's own reference and
    // the listener.
    view = Utils.findRequiredView(source, R.id.nextButtonFullLayout, "field 'nextButtonFullLayout' and method 'onNextButtonClick'");
    target.nextButtonFullLayout = view;
    nextButtonFullLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextButtonClick();
      }
    });
    target.nextButtonText = Utils.findRequiredViewAsType(source, R.id.nextButtonText, "field 'nextButtonText'", TextView.class);
  }

  @Override
  public void unbind() {
    // Throws on a repeat call because target is null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
