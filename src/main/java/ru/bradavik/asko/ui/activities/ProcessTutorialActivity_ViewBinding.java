/*
 * Looks up every view the tutorial screen's activity needs in a source view tree, stores them in
 * the activity's fields, and wires three views to its click handlers. The constructor does all the
 * binding at once, and unbind undoes it by nulling the same fields and removing the listeners. The
 * binding keeps its own references to the clicked views so it can detach their listeners later,
 * even for a view the activity does not hold as a field. Unbind may run only once per binding.
 */
package ru.bradavik.asko.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;

public final class ProcessTutorialActivity_ViewBinding implements Unbinder {
  /**
   * Nulled at the start of unbind, so a null here means the bindings have already been cleared.
   */
  private ProcessTutorialActivity target;

  /**
   * Held only here because the activity has no field for this view, and unbind needs it to remove
   * the click listener.
   */
  private View continueLayoutView;

  private View showHintSwitchView;

  private View notNowLayoutView;

  /**
   * Every lookup is required. If an id is missing from source, or a view has the wrong type,
   * Butter Knife's Utils throws an IllegalStateException naming the field or method from the
   * description string, so the activity fails at once instead of holding a null.
   */
  public ProcessTutorialActivity_ViewBinding(final ProcessTutorialActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.contentLayout = Utils.findRequiredView(source, R.id.contentLayout, "field 'contentLayout'");
    target.progressBar = Utils.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.processTypeImage = Utils.findRequiredViewAsType(source, R.id.processTypeImage, "field 'processTypeImage'", ImageView.class);
    target.processTypeText = Utils.findRequiredViewAsType(source, R.id.processTypeText, "field 'processTypeText'", TextView.class);
    target.processInformationView = Utils.findRequiredView(source, R.id.processInformationView, "field 'processInformationView'");
    target.processIsNotReady = Utils.findRequiredViewAsType(source, R.id.processIsNotReady, "field 'processIsNotReady'", TextView.class);
    target.processDescriptionText = Utils.findRequiredViewAsType(source, R.id.processDescriptionText, "field 'processDescriptionText'", TextView.class);
    target.processDurationText = Utils.findRequiredViewAsType(source, R.id.processDurationText, "field 'processDurationText'", TextView.class);
    target.processDurationIcon = Utils.findRequiredViewAsType(source, R.id.processDurationIcon, "field 'processDurationIcon'", ImageView.class);
    target.processAvgText = Utils.findRequiredViewAsType(source, R.id.processAvgText, "field 'processAvgText'", TextView.class);
    target.processAvgIcon = Utils.findRequiredViewAsType(source, R.id.processAvgIcon, "field 'processAvgIcon'", ImageView.class);
    target.showHintLayout = Utils.findRequiredView(source, R.id.showHintLayout, "field 'showHintLayout'");
    // One lookup serves both the field and the handler, so the description names both and a
    // failure message points at either.
    view = Utils.findRequiredView(source, R.id.showHintSwitch, "field 'showHintSwitch' and method 'onShowHintSwitchClick'");
    target.showHintSwitch = Utils.castView(view, R.id.showHintSwitch, "field 'showHintSwitch'", SwitchCompat.class);
    showHintSwitchView = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a double tap does not run onShowHintSwitchClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowHintSwitchClick();
      }
    });
    target.stepInstructionsLayout = Utils.findRequiredViewAsType(source, R.id.stepInstructionsLayout, "field 'stepInstructionsLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.notNowLayout, "field 'notNowLayout' and method 'notNowClick'");
    target.notNowLayout = view;
    notNowLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.notNowClick();
      }
    });
    // No target field is set here, only the handler is bound.
    view = Utils.findRequiredView(source, R.id.continueLayout, "method 'onContinueClick'");
    continueLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueClick();
      }
    });
  }

  @Override
  public void unbind() {
    ProcessTutorialActivity target = this.target;
    // Reading and clearing target before resetting the fields makes a second unbind throw instead
    // of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.contentLayout = null;
    target.progressBar = null;
    target.processTypeImage = null;
    target.processTypeText = null;
    target.processInformationView = null;
    target.processIsNotReady = null;
    target.processDescriptionText = null;
    target.processDurationText = null;
    target.processDurationIcon = null;
    target.processAvgText = null;
    target.processAvgIcon = null;
    target.showHintLayout = null;
    target.showHintSwitch = null;
    target.stepInstructionsLayout = null;
    target.notNowLayout = null;

    // Removing the listeners drops the anonymous classes that capture target, so these views no
    // longer keep the activity reachable.
    showHintSwitchView.setOnClickListener(null);
    showHintSwitchView = null;
    notNowLayoutView.setOnClickListener(null);
    notNowLayoutView = null;
    continueLayoutView.setOnClickListener(null);
    continueLayoutView = null;
  }
}
