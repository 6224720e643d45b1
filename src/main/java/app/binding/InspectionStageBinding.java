/*
 * Binds the inspection_stage_view layout, a ConstraintLayout root holding a CardView, an inner
 * ConstraintLayout, a Barrier, several text and image views, and a verify LinearLayout with its
 * text. inflate ends in bind, which searches twelve child ids in a fixed order and, between two of
 * those lookups, takes the root itself as constraintRoot without a search. The same root view is
 * therefore exposed both through getRoot() and through the constraintRoot field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calcul.resoleasing.R;

public final class InspectionStageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * A Barrier is a ConstraintLayout helper rather than visible content, yet it is looked up by id
   * like any other child, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Barrier descriptionBarrier;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView imageButton;

  @NonNull
  public final TextView inspectionIdText;

  @NonNull
  public final TextView inspectionTitleText;

  @NonNull
  public final TextView optionalDescriptionText;

  /**
   * Holds the same object as rootView: bind assigns it from the root cast, not from a child
   * search.
   */
  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout verifyLayout;

  @NonNull
  public final TextView verifyText;

  private InspectionStageBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ConstraintLayout constraintLayout, @NonNull Barrier descriptionBarrier,
      @NonNull TextView descriptionText, @NonNull ImageView iconImage,
      @NonNull ImageView imageButton, @NonNull TextView inspectionIdText,
      @NonNull TextView inspectionTitleText, @NonNull TextView optionalDescriptionText,
      @NonNull ConstraintLayout constraintRoot, @NonNull TextView titleText,
      @NonNull LinearLayout verifyLayout, @NonNull TextView verifyText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.constraintLayout = constraintLayout;
    this.descriptionBarrier = descriptionBarrier;
    this.descriptionText = descriptionText;
    this.iconImage = iconImage;
    this.imageButton = imageButton;
    this.inspectionIdText = inspectionIdText;
    this.inspectionTitleText = inspectionTitleText;
    this.optionalDescriptionText = optionalDescriptionText;
    this.constraintRoot = constraintRoot;
    this.titleText = titleText;
    this.verifyLayout = verifyLayout;
    this.verifyText = verifyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InspectionStageBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes have no container to produce layout params
    // from, and the caller must add the returned view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InspectionStageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always deferred to the addView below, so bind receives this layout's root,
    // which later becomes both rootView and constraintRoot.
    View root = inflater.inflate(R.layout.inspection_stage_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InspectionStageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error below.
    int id;
    // Lookups run in declaration order and stop at the first null; for example, a missing
    // iconImage leaves id at R.id.iconImage, and imageButton through verifyText are never
    // searched.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.descriptionBarrier;
      Barrier descriptionBarrier = ViewBindings.findChildViewById(rootView, id);
      if (descriptionBarrier == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.imageButton;
      ImageView imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.inspectionIdText;
      TextView inspectionIdText = ViewBindings.findChildViewById(rootView, id);
      if (inspectionIdText == null) {
        break missingId;
      }

      id = R.id.inspectionTitleText;
      TextView inspectionTitleText = ViewBindings.findChildViewById(rootView, id);
      if (inspectionTitleText == null) {
        break missingId;
      }

      id = R.id.optionalDescriptionText;
      TextView optionalDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (optionalDescriptionText == null) {
        break missingId;
      }

      // The root is cast rather than searched, so this step cannot fail with a missing id; a root
      // that is not a ConstraintLayout throws ClassCastException here, before titleText is
      // searched.
      ConstraintLayout constraintRoot = (ConstraintLayout) rootView;

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.verifyLayout;
      LinearLayout verifyLayout = ViewBindings.findChildViewById(rootView, id);
      if (verifyLayout == null) {
        break missingId;
      }

      id = R.id.verifyText;
      TextView verifyText = ViewBindings.findChildViewById(rootView, id);
      if (verifyText == null) {
        break missingId;
      }

      // rootView and constraintRoot receive the same view, so code may use either field; a change
      // made through one is a change to the other.
      return new InspectionStageBinding((ConstraintLayout) rootView, cardView, constraintLayout,
          descriptionBarrier, descriptionText, iconImage, imageButton, inspectionIdText,
          inspectionTitleText, optionalDescriptionText, constraintRoot, titleText, verifyLayout,
          verifyText);
    }
    // id never holds a root id here, since constraintRoot is not looked up; it is always one of
    // the twelve child ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
