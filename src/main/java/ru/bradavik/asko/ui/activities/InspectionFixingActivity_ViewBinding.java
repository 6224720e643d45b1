/*
 * Connects the camera inspection screen's layout to the InspectionFixingActivity passed in. The
 * constructor looks up every view in the source layout, stores it in the activity's fields, and
 * attaches click listeners that forward each tap to a no-argument handler on the activity. Each
 * clickable view is also kept in a private field of this binder. unbind() later nulls the
 * activity's fields and detaches those listeners through the private fields. unbind() must run
 * after the constructor has finished, and at most once.
 */
package ru.bradavik.asko.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.camera.view.PreviewView;

import butterknife.Unbinder;

import binding.ViewFinder;

import ru.calcul.resoleasing.R;
import ru.bradavik.asko.ui.views.InstructionCommentSliderView;
import ru.bradavik.asko.ui.views.TooltipView;

/**
 * One instance serves exactly one activity. From the constructor until unbind(), target is
 * non-null and every private view field holds a view that has a listener attached.
 */
public final class InspectionFixingActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the "still bound" flag: unbind() sets it to null first, so a second call finds null
   * and throws.
   */
  private InspectionFixingActivity target;

  /**
   * This field and the seventeen after it each keep a view that got a click listener. unbind()
   * nulls the activity's fields before removing listeners, so these copies are the only way it can
   * still reach the views.
   */
  private View photoButtonView;

  private View completeMultiStepButtonView;

  private View galleryButtonView;

  private View nestedInspectionsButtonView;

  private View showHintButtonView;

  private View currentFlashButtonView;

  private View cameraChangeButtonView;

  private View formButtonView;

  private View tooltipContainerView;

  private View nestedInspectionsTooltipContainerView;

  private View stepImageTooltipContainerView;

  /**
   * From repeatLayoutView to backButtonView, none of these views has a matching field on the
   * activity, so these private fields are their only references.
   */
  private View imageFromGalleryView;

  private View repeatLayoutView;

  private View flashAutoLayoutView;

  private View flashOffLayoutView;

  private View flashOnLayoutView;

  private View flashTorchLayoutView;

  private View backButtonView;

  /**
   * source is the root view to search; every id is looked up inside it. The listeners created
   * below capture the target parameter itself, not the field. Clearing this.target in unbind()
   * therefore does not release the activity; only removing the listeners does.
   */
  public InspectionFixingActivity_ViewBinding(InspectionFixingActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, so the view is looked up only
    // once.
    View view;
    // The quoted string names the field (and method) the lookup serves and travels with the id
    // into ViewFinder.
    target.mToolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The errorLayout field receives the view with id errorView, typed only as View.
    target.errorLayout = ViewFinder.findRequiredView(source, R.id.errorView, "field 'errorLayout'");
    target.buttonText = ViewFinder.findRequiredViewAsType(source, R.id.button_text, "field 'buttonText'", TextView.class);
    target.buttonImage = ViewFinder.findRequiredViewAsType(source, R.id.button_image, "field 'buttonImage'", ImageView.class);
    // The field is named loadingErrorEayout and is bound to the loading_error_layout id; any code
    // that uses it must keep that spelling.
    target.loadingErrorEayout = ViewFinder.findRequiredView(source, R.id.loading_error_layout, "field 'loadingErrorEayout'");
    target.errorText = ViewFinder.findRequiredViewAsType(source, R.id.errorText, "field 'errorText'", TextView.class);
    target.rootLayout = ViewFinder.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    target.progressBar = ViewFinder.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.instructionCommentSliderView = ViewFinder.findRequiredViewAsType(source, R.id.instructionCommentSliderView, "field 'instructionCommentSliderView'", InstructionCommentSliderView.class);
    target.stepProgressText = ViewFinder.findRequiredViewAsType(source, R.id.stepProgressText, "field 'stepProgressText'", TextView.class);
    target.maskImage = ViewFinder.findRequiredViewAsType(source, R.id.maskImage, "field 'maskImage'", ImageView.class);
    // The cameraPreview field comes from the id viewFinder and is typed as a PreviewView.
    target.cameraPreview = ViewFinder.findRequiredViewAsType(source, R.id.viewFinder, "field 'cameraPreview'", PreviewView.class);
    target.cameraLine = ViewFinder.findRequiredView(source, R.id.cameraLine, "field 'cameraLine'");
    target.timeText = ViewFinder.findRequiredViewAsType(source, R.id.timeText, "field 'timeText'", TextView.class);
    target.remainTimeText = ViewFinder.findRequiredViewAsType(source, R.id.remainTimeText, "field 'remainTimeText'", TextView.class);
    // The view with id photoImage is found once, then cast to ImageView for the photoButton field,
    // so the field and the listener refer to the same object.
    view = ViewFinder.findRequiredView(source, R.id.photoImage, "field 'photoButton' and method 'onPhotoImageClick'");
    target.photoButton = ViewFinder.castView(view, R.id.photoImage, "field 'photoButton'", ImageView.class);
    photoButtonView = view;
    // The listener ignores clickedView and calls the activity's no-argument handler, so the
    // handler cannot tell which view was tapped.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View clickedView) {
        target.onPhotoImageClick();
      }
    });
    // The view is stored as completeMultiStepView on the activity and as
    // completeMultiStepButtonView here; taps reach onMultiIndexCompleteClick.
    view = ViewFinder.findRequiredView(source, R.id.completeMultiStepView, "field 'completeMultiStepView' and method 'onMultiIndexCompleteClick'");
    target.completeMultiStepView = ViewFinder.castView(view, R.id.completeMultiStepView, "field 'completeMultiStepView'", ImageView.class);
    completeMultiStepButtonView = view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View clickedView) {
        target.onMultiIndexCompleteClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.galleryButton, "field 'galleryButton' and method 'onGalleryClick'");
    target.galleryButton = ViewFinder.castView(view, R.id.galleryButton, "field 'galleryButton'", ImageView.class);
    galleryButtonView = view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View clickedView) {
        target.onGalleryClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.nestedInspectionsButton, "field 'nestedInspectionsButton' and method 'onNestedInspectionsClick'");
    target.nestedInspectionsButton = ViewFinder.castView(view, R.id.nestedInspectionsButton, "field 'nestedInspectionsButton'", ImageView.class);
    nestedInspectionsButtonView = view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View clickedView) {
        target.onNestedInspectionsClick();
      }
    });
    // leansLayout gets no listener, so it is not tracked by a private field.
    target.leansLayout = ViewFinder.findRequiredViewAsType(source, R.id.leansLayout, "field 'leansLayout'", LinearLayout.class);
    // Unlike the ImageView buttons, showHintButton is assigned uncast as a plain View;
    // cameraChangeButton and formButton below are handled the same way.
    view = ViewFinder.findRequiredView(source, R.id.showHintButton, "field 'showHintButton' and method 'onShowHintButtonClick'");
    target.showHintButton = view;
    showHintButtonView = view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View clickedView) {
        target.onShowHintButtonClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.currentFlashButton, "field 'currentFlashButton' and method 'onCurrentFlashClick'");
    target.currentFlashButton = ViewFinder.castView(view, R.id.currentFlashButton, "field 'currentFlashButton'", ImageView.class);
    currentFlashButtonView = view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View clickedView) {
        target.onCurrentFlashClick();
      }
    });
    // allFlashesLayout is only stored; the flash choices it may hold (flashAuto, flashOff,
    // flashOn, flashTorch) get their own listeners further down.
    target.allFlashesLayout = ViewFinder.findRequiredView(source, R.id.allFlashesLayout, "field 'allFlashesLayout'");
    view = ViewFinder.findRequiredView(source, R.id.cameraChangeButton, "field 'cameraChangeButton' and method 'onCameraChangeButton'");
    target.cameraChangeButton = view;
    cameraChangeButtonView = view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View clickedView) {
        target.onCameraChangeButton();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.formButton, "field 'formButton' and method 'onFormButtonClick'");
    target.formButton = view;
    formButtonView = view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View clickedView) {
        target.onFormButtonClick();
      }
    });
    // The view with id tooltipView is cast to TooltipView for the activity, and the same object is
    // kept as tooltipContainerView so unbind() can clear its listener.
    view = ViewFinder.findRequiredView(source, R.id.tooltipView, "field 'tooltipView' and method 'onTooltipClick'");
    target.tooltipView = ViewFinder.castView(view, R.id.tooltipView, "field 'tooltipView'", TooltipView.class);
    tooltipContainerView = view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View clickedView) {
        target.onTooltipClick();
      }
    });
    // Follows the same pattern as tooltipView: one lookup, a cast to TooltipView, then a listener
    // that forwards to onNestedInspectionTooltipClick.
    view = ViewFinder.findRequiredView(source, R.id.nestedInspectionsTooltipView, "field 'nestedInspectionsTooltipView' and method 'onNestedInspectionTooltipClick'");
    target.nestedInspectionsTooltipView = ViewFinder.castView(view, R.id.nestedInspectionsTooltipView, "field 'nestedInspectionsTooltipView'", TooltipView.class);
    nestedInspectionsTooltipContainerView = view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View clickedView) {
        target.onNestedInspectionTooltipClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.stepImageTooltipView, "field 'stepImageTooltipView' and method 'onStepImageTooltipClick'");
    target.stepImageTooltipView = ViewFinder.castView(view, R.id.stepImageTooltipView, "field 'stepImageTooltipView'", TooltipView.class);
    stepImageTooltipContainerView = view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View clickedView) {
        target.onStepImageTooltipClick();
      }
    });
    // Neither endGuideline nor vCameraIndicator is cast or given a listener; both stay plain View
    // fields.
    target.endGuideline = ViewFinder.findRequiredView(source, R.id.endGuideline, "field 'endGuideline'");
    target.vCameraIndicator = ViewFinder.findRequiredView(source, R.id.vCameraIndicator, "field 'vCameraIndicator'");
    target.previousImage = ViewFinder.findRequiredViewAsType(source, R.id.previousImage, "field 'previousImage'", ImageView.class);
    view = ViewFinder.findRequiredView(source, R.id.imageFromGallery, "field 'imageFromGallery' and method 'onImageFromGalleryClick'");
    target.imageFromGallery = ViewFinder.castView(view, R.id.imageFromGallery, "field 'imageFromGallery'", ImageView.class);
    imageFromGalleryView = view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View clickedView) {
        target.onImageFromGalleryClick();
      }
    });
    target.stepCounter = ViewFinder.findRequiredViewAsType(source, R.id.stepCounter, "field 'stepCounter'", TextView.class);
    target.imagesCounter = ViewFinder.findRequiredViewAsType(source, R.id.imagesCounter, "field 'imagesCounter'", TextView.class);
    // Bound for its click only. The description string names just the method, and the view is held
    // only in repeatLayoutView.
    view = ViewFinder.findRequiredView(source, R.id.repeatLayout, "method 'onReloadClick'");
    repeatLayoutView = view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View clickedView) {
        target.onReloadClick();
      }
    });
    // Each of the four flash option views forwards to its own handler, so the activity receives
    // the chosen mode through which method is called, not through an argument.
    view = ViewFinder.findRequiredView(source, R.id.flashAuto, "method 'onFlashAutoClick'");
    flashAutoLayoutView = view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View clickedView) {
        target.onFlashAutoClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.flashOff, "method 'onFlashOffClick'");
    flashOffLayoutView = view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View clickedView) {
        target.onFlashOffClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.flashOn, "method 'onFlashOnClick'");
    flashOnLayoutView = view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View clickedView) {
        target.onFlashOnClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.flashTorch, "method 'onFlashTorchClick'");
    flashTorchLayoutView = view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View clickedView) {
        target.onFlashTorchClick();
      }
    });
    // The view with id back triggers onBack; the activity has no field for it.
    view = ViewFinder.findRequiredView(source, R.id.back, "method 'onBack'");
    backButtonView = view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View clickedView) {
        target.onBack();
      }
    });
  }

  /**
   * Copies target into a local, throws IllegalStateException("Bindings already cleared.") if it is
   * null, and then nulls the field. For example, a first call clears everything, and a second call
   * throws before touching any view.
   */
  @Override
  public void unbind() {
    InspectionFixingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the activity from holding views from a layout it no longer
    // uses.
    target.mToolbar = null;
    target.errorLayout = null;
    target.buttonText = null;
    target.buttonImage = null;
    target.loadingErrorEayout = null;
    target.errorText = null;
    target.rootLayout = null;
    target.progressBar = null;
    target.instructionCommentSliderView = null;
    target.stepProgressText = null;
    target.maskImage = null;
    target.cameraPreview = null;
    target.cameraLine = null;
    target.timeText = null;
    target.remainTimeText = null;
    target.photoButton = null;
    target.completeMultiStepView = null;
    target.galleryButton = null;
    target.nestedInspectionsButton = null;
    target.leansLayout = null;
    target.showHintButton = null;
    target.currentFlashButton = null;
    target.allFlashesLayout = null;
    target.cameraChangeButton = null;
    target.formButton = null;
    target.tooltipView = null;
    target.nestedInspectionsTooltipView = null;
    target.stepImageTooltipView = null;
    target.endGuideline = null;
    target.vCameraIndicator = null;
    target.previousImage = null;
    target.imageFromGallery = null;
    target.stepCounter = null;
    target.imagesCounter = null;

    // The listeners are removed through the private copies because the activity's fields are
    // already null at this point. Each listener holds the captured activity, so detaching it
    // releases that reference. The views themselves are not touched otherwise.
    photoButtonView.setOnClickListener(null);
    photoButtonView = null;
    completeMultiStepButtonView.setOnClickListener(null);
    completeMultiStepButtonView = null;
    galleryButtonView.setOnClickListener(null);
    galleryButtonView = null;
    nestedInspectionsButtonView.setOnClickListener(null);
    nestedInspectionsButtonView = null;
    showHintButtonView.setOnClickListener(null);
    showHintButtonView = null;
    currentFlashButtonView.setOnClickListener(null);
    currentFlashButtonView = null;
    cameraChangeButtonView.setOnClickListener(null);
    cameraChangeButtonView = null;
    formButtonView.setOnClickListener(null);
    formButtonView = null;
    tooltipContainerView.setOnClickListener(null);
    tooltipContainerView = null;
    nestedInspectionsTooltipContainerView.setOnClickListener(null);
    nestedInspectionsTooltipContainerView = null;
    stepImageTooltipContainerView.setOnClickListener(null);
    stepImageTooltipContainerView = null;
    imageFromGalleryView.setOnClickListener(null);
    imageFromGalleryView = null;
    repeatLayoutView.setOnClickListener(null);
    repeatLayoutView = null;
    flashAutoLayoutView.setOnClickListener(null);
    flashAutoLayoutView = null;
    flashOffLayoutView.setOnClickListener(null);
    flashOffLayoutView = null;
    flashOnLayoutView.setOnClickListener(null);
    flashOnLayoutView = null;
    flashTorchLayoutView.setOnClickListener(null);
    flashTorchLayoutView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
