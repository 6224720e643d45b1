/*
 * Binds the steps_choice_activity layout, whose LinearLayout root holds a NestedScrollView, a
 * RecyclerView, a SwitchCompat with its LinearLayout, two ProgressBars, a progress text and its
 * LinearLayout, plus a toolbar include. bind looks up nine ids in order, delegates the toolbar
 * include to ToolbarBinding.bind, and returns the binding only when every view is present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calcul.resoleasing.R;

public final class StepsChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NestedScrollView contentView;

  @NonNull
  public final LinearLayout hideCompletedStepsLayout;

  @NonNull
  public final SwitchCompat hideCompletedStepsSwitch;

  /**
   * Holds a nested binding rather than a view; the toolbar is reached as includeToolbar.toolbar
   * and the included root as includeToolbar.getRoot().
   */
  @NonNull
  public final ToolbarBinding includeToolbar;

  @NonNull
  public final ProgressBar processProgressBar;

  @NonNull
  public final TextView processProgressText;

  @NonNull
  public final LinearLayout processProgressView;

  /**
   * A second ProgressBar, separate from processProgressBar; both ids are required, so neither can
   * be left out of the layout.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  private StepsChoiceBinding(@NonNull LinearLayout rootView,
      @NonNull NestedScrollView contentView, @NonNull LinearLayout hideCompletedStepsLayout,
      @NonNull SwitchCompat hideCompletedStepsSwitch, @NonNull ToolbarBinding includeToolbar,
      @NonNull ProgressBar processProgressBar, @NonNull TextView processProgressText,
      @NonNull LinearLayout processProgressView, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.hideCompletedStepsLayout = hideCompletedStepsLayout;
    this.hideCompletedStepsSwitch = hideCompletedStepsSwitch;
    this.includeToolbar = includeToolbar;
    this.processProgressBar = processProgressBar;
    this.processProgressText = processProgressText;
    this.processProgressView = processProgressView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepsChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepsChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, inflate returns the layout root, which bind casts to
    // LinearLayout; attaching happens only in the addView below.
    View root = inflater.inflate(R.layout.steps_choice_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepsChoiceBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error below.
    int id;
    // Example: if hideCompletedStepsSwitch is missing, contentView and hideCompletedStepsLayout
    // were already found, id is R.id.hideCompletedStepsSwitch at the break, and the toolbar
    // include is not checked.
    missingId: {
      id = R.id.contentView;
      NestedScrollView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.hideCompletedStepsLayout;
      LinearLayout hideCompletedStepsLayout = ViewBindings.findChildViewById(rootView, id);
      if (hideCompletedStepsLayout == null) {
        break missingId;
      }

      id = R.id.hideCompletedStepsSwitch;
      SwitchCompat hideCompletedStepsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (hideCompletedStepsSwitch == null) {
        break missingId;
      }

      id = R.id.includeToolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // The toolbar include is validated here, in the middle of the sequence, so a toolbar without
      // its Toolbar child throws from ToolbarBinding.bind before processProgressBar or any later
      // id is searched.
      ToolbarBinding binding_includeToolbar = ToolbarBinding.bind(includeToolbar);

      id = R.id.processProgressBar;
      ProgressBar processProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (processProgressBar == null) {
        break missingId;
      }

      id = R.id.processProgressText;
      TextView processProgressText = ViewBindings.findChildViewById(rootView, id);
      if (processProgressText == null) {
        break missingId;
      }

      id = R.id.processProgressView;
      LinearLayout processProgressView = ViewBindings.findChildViewById(rootView, id);
      if (processProgressView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Constructor arguments follow the field order; the two ProgressBar arguments and the two
      // LinearLayout arguments share types, so only their positions keep them apart.
      return new StepsChoiceBinding((LinearLayout) rootView, contentView,
          hideCompletedStepsLayout, hideCompletedStepsSwitch, binding_includeToolbar,
          processProgressBar, processProgressText, processProgressView, progressBar, recyclerView);
    }
    // The message names only ids from this layout; a failure inside the toolbar include has
    // already thrown from the nested bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
