/*
 * Binds the layout_inspection_fixing_step_menu layout, two text entries each with a divider View,
 * under a FrameLayout root. inflate leads to bind, which finds goToNextInspection, its divider,
 * goToNextStep and its divider in that order. It builds the binding only when all four are present
 * and otherwise throws with the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calcul.resoleasing.R;

public final class InspectionFixingStepMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView goToNextInspection;

  @NonNull
  public final View goToNextInspectionDivider;

  @NonNull
  public final TextView goToNextStep;

  @NonNull
  public final View goToNextStepDivider;

  private InspectionFixingStepMenuBinding(@NonNull FrameLayout rootView,
      @NonNull TextView goToNextInspection, @NonNull View goToNextInspectionDivider,
      @NonNull TextView goToNextStep, @NonNull View goToNextStepDivider) {
    this.rootView = rootView;
    this.goToNextInspection = goToNextInspection;
    this.goToNextInspectionDivider = goToNextInspectionDivider;
    this.goToNextStep = goToNextStep;
    this.goToNextStepDivider = goToNextStepDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InspectionFixingStepMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InspectionFixingStepMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflate call keeps attachToParent false even when the caller asked to attach, so the
    // result stays the menu's own root for bind.
    View root = inflater.inflate(R.layout.layout_inspection_fixing_step_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InspectionFixingStepMenuBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error below.
    int id;
    // Example: if only goToNextStepDivider is missing, the first three lookups succeed, id ends as
    // R.id.goToNextStepDivider, and the exception names it.
    missingId: {
      id = R.id.goToNextInspection;
      TextView goToNextInspection = ViewBindings.findChildViewById(rootView, id);
      if (goToNextInspection == null) {
        break missingId;
      }

      id = R.id.goToNextInspectionDivider;
      View goToNextInspectionDivider = ViewBindings.findChildViewById(rootView, id);
      if (goToNextInspectionDivider == null) {
        break missingId;
      }

      id = R.id.goToNextStep;
      TextView goToNextStep = ViewBindings.findChildViewById(rootView, id);
      if (goToNextStep == null) {
        break missingId;
      }

      id = R.id.goToNextStepDivider;
      View goToNextStepDivider = ViewBindings.findChildViewById(rootView, id);
      if (goToNextStepDivider == null) {
        break missingId;
      }

      // All four lookups passed; the root cast still needs a FrameLayout top view.
      return new InspectionFixingStepMenuBinding((FrameLayout) rootView, goToNextInspection,
          goToNextInspectionDivider, goToNextStep, goToNextStepDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
