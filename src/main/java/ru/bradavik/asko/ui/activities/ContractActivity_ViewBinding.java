/*
 * Connects a ContractActivity to its layout. The constructor finds every required view, stores
 * most of them in the activity's fields, and attaches debounced click listeners to eight of them.
 * Those eight listeners reach only five handlers: the set and edit buttons of the contract date,
 * the period start and the period end each share one handler, and the repeat and save layouts each
 * have their own. unbind reverses this in two passes. It nulls the activity's fields, then
 * detaches all eight listeners through the binding's own references, and it throws if called a
 * second time.
 */
package ru.bradavik.asko.ui.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;
import ru.bradavik.asko.ui.views.EditInputField;

public final class ContractActivity_ViewBinding implements Unbinder {
  private ContractActivity target;

  /**
   * The binding keeps its own untyped reference to each view that gets a listener, including
   * repeatLayout and saveLayout, which the activity never receives. This lets unbind detach every
   * listener after nulling the activity's fields.
   */
  private View contractDateEditButton;

  private View contractDateSetButton;

  private View periodStartSetButton;

  private View periodStartEditButton;

  private View periodEndSetButton;

  private View periodEndEditButton;

  private View repeatLayout;

  private View saveLayout;

  public ContractActivity_ViewBinding(ContractActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The activity's fields for loadingErrorLayout, progressBar and scrollView are assigned a
    // plain View, with no type check on the found view.
    target.loadingErrorLayout = Utils.findRequiredView(source, R.id.loading_error_layout, "field 'loadingErrorLayout'");
    target.progressBar = Utils.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.scrollView = Utils.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    // contractNumberField, contractTextField and serialPolicyField must be EditInputField
    // instances in the layout, or the lookup throws.
    target.contractNumberField = Utils.findRequiredViewAsType(source, R.id.contractNumberField, "field 'contractNumberField'", EditInputField.class);
    target.contractTextField = Utils.findRequiredViewAsType(source, R.id.contractTextField, "field 'contractTextField'", EditInputField.class);
    target.serialPolicyLayout = Utils.findRequiredViewAsType(source, R.id.serialPolicyLayout, "field 'serialPolicyLayout'", LinearLayout.class);
    target.serialPolicyField = Utils.findRequiredViewAsType(source, R.id.serialPolicyField, "field 'serialPolicyField'", EditInputField.class);
    target.contractDateText = Utils.findRequiredViewAsType(source, R.id.contractDateText, "field 'contractDateText'", TextView.class);
    // Each ImageButton is found once untyped for the listener and then cast through Utils.castView
    // for the activity field. The cast throws if the view is not an ImageButton.
    view = Utils.findRequiredView(source, R.id.contractDateEditButton, "field 'contractDateEditButton' and method 'onContractDateClick'");
    target.contractDateEditButton = Utils.castView(view, R.id.contractDateEditButton, "field 'contractDateEditButton'", ImageButton.class);
    contractDateEditButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContractDateClick();
      }
    });
    // The set and edit buttons for the contract date both call onContractDateClick, so the handler
    // cannot tell from the call which one was tapped.
    view = Utils.findRequiredView(source, R.id.contractDateSetButton, "field 'contractDateSetButton' and method 'onContractDateClick'");
    target.contractDateSetButton = Utils.castView(view, R.id.contractDateSetButton, "field 'contractDateSetButton'", ImageButton.class);
    contractDateSetButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContractDateClick();
      }
    });
    target.statusTitleText = Utils.findRequiredViewAsType(source, R.id.statusTitleText, "field 'statusTitleText'", TextView.class);
    target.statusRecyclerView = Utils.findRequiredViewAsType(source, R.id.statusRecyclerView, "field 'statusRecyclerView'", RecyclerView.class);
    target.paymentRecyclerView = Utils.findRequiredViewAsType(source, R.id.paymentRecyclerView, "field 'paymentRecyclerView'", RecyclerView.class);
    target.periodStartText = Utils.findRequiredViewAsType(source, R.id.periodStartText, "field 'periodStartText'", TextView.class);
    // Like the contract date, the period start has a set button and an edit button, and both route
    // to onPeriodStartClick.
    view = Utils.findRequiredView(source, R.id.periodStartSetButton, "field 'periodStartSetButton' and method 'onPeriodStartClick'");
    target.periodStartSetButton = Utils.castView(view, R.id.periodStartSetButton, "field 'periodStartSetButton'", ImageButton.class);
    periodStartSetButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPeriodStartClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.periodStartEditButton, "field 'periodStartEditButton' and method 'onPeriodStartClick'");
    target.periodStartEditButton = Utils.castView(view, R.id.periodStartEditButton, "field 'periodStartEditButton'", ImageButton.class);
    periodStartEditButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPeriodStartClick();
      }
    });
    target.periodEndText = Utils.findRequiredViewAsType(source, R.id.periodEndText, "field 'periodEndText'", TextView.class);
    // The period end pair follows the same pattern, and both of its buttons call onPeriodEndClick.
    view = Utils.findRequiredView(source, R.id.periodEndSetButton, "field 'periodEndSetButton' and method 'onPeriodEndClick'");
    target.periodEndSetButton = Utils.castView(view, R.id.periodEndSetButton, "field 'periodEndSetButton'", ImageButton.class);
    periodEndSetButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPeriodEndClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.periodEndEditButton, "field 'periodEndEditButton' and method 'onPeriodEndClick'");
    target.periodEndEditButton = Utils.castView(view, R.id.periodEndEditButton, "field 'periodEndEditButton'", ImageButton.class);
    periodEndEditButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPeriodEndClick();
      }
    });
    // repeatLayout and saveLayout are bound only for their listeners. The activity gets no field
    // for either, so they are absent from the field-clearing list in unbind.
    view = Utils.findRequiredView(source, R.id.repeatLayout, "method 'onRepeatClick'");
    repeatLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRepeatClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.saveLayout, "method 'onSaveClick'");
    saveLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  @Override
  public void unbind() {
    ContractActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting this.target to null first means a repeated unbind throws, instead of calling
    // setOnClickListener on listener references that are already null.
    this.target = null;

    // Only the 21 fields the constructor set on the activity are cleared here; repeatLayout and
    // saveLayout are handled below.
    target.mToolbar = null;
    target.loadingErrorLayout = null;
    target.progressBar = null;
    target.scrollView = null;
    target.titleText = null;
    target.contractNumberField = null;
    target.contractTextField = null;
    target.serialPolicyLayout = null;
    target.serialPolicyField = null;
    target.contractDateText = null;
    target.contractDateEditButton = null;
    target.contractDateSetButton = null;
    target.statusTitleText = null;
    target.statusRecyclerView = null;
    target.paymentRecyclerView = null;
    target.periodStartText = null;
    target.periodStartSetButton = null;
    target.periodStartEditButton = null;
    target.periodEndText = null;
    target.periodEndSetButton = null;
    target.periodEndEditButton = null;

    // Each listener holds the activity captured at bind time, so all eight are detached to stop
    // clicks reaching it after unbind.
    contractDateEditButton.setOnClickListener(null);
    contractDateEditButton = null;
    contractDateSetButton.setOnClickListener(null);
    contractDateSetButton = null;
    periodStartSetButton.setOnClickListener(null);
    periodStartSetButton = null;
    periodStartEditButton.setOnClickListener(null);
    periodStartEditButton = null;
    periodEndSetButton.setOnClickListener(null);
    periodEndSetButton = null;
    periodEndEditButton.setOnClickListener(null);
    periodEndEditButton = null;
    repeatLayout.setOnClickListener(null);
    repeatLayout = null;
    saveLayout.setOnClickListener(null);
    saveLayout = null;
  }
}
