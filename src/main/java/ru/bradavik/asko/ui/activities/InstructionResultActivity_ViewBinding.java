/*
 * Binds the instruction result screen to InstructionResultActivity. The constructor stores the
 * image, text and control views in the activity's fields and wires four taps: the image, form,
 * retake and continue. Two views, bottomSheet and group, are looked up with plain findViewById and
 * so can be null. unbind() clears the fields and listeners, and it may run only once.
 */
package ru.bradavik.asko.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import binding.ViewFinder;

import ru.calcul.resoleasing.R;

public final class InstructionResultActivity_ViewBinding implements Unbinder {
  private InstructionResultActivity target;

  /**
   * Despite its name, this field holds the tappable view with id image; the activity's own
   * imageView field gets the same view cast to ImageView.
   */
  private View imageView;

  private View formButtonView;

  private View retakeButtonView;

  private View continueButtonView;

  public InstructionResultActivity_ViewBinding(InstructionResultActivity target, View source) {
    this.target = target;

    View view;
    target.panoramaHintImage = ViewFinder.findRequiredViewAsType(source, R.id.panoramaHintImage, "field 'panoramaHintImage'", ImageView.class);
    // The single lookup lets the cast activity field and the listener share one view object.
    view = ViewFinder.findRequiredView(source, R.id.image, "field 'imageView' and method 'onImageClick'");
    target.imageView = ViewFinder.castView(view, R.id.image, "field 'imageView'", ImageView.class);
    imageView = view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View clickedView) {
        target.onImageClick();
      }
    });
    target.backgroundImage = ViewFinder.findRequiredViewAsType(source, R.id.backgroundImage, "field 'backgroundImage'", ImageView.class);
    view = ViewFinder.findRequiredView(source, R.id.formButton, "field 'formButton' and method 'onFormButtonClick'");
    target.formButton = view;
    formButtonView = view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View clickedView) {
        target.onFormButtonClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.buttonRetake, "field 'buttonRetake' and method 'onRetakeClick'");
    target.buttonRetake = view;
    retakeButtonView = view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View clickedView) {
        target.onRetakeClick();
      }
    });
    // The continue button's taps go to onOkClick, a handler whose name does not match the field.
    view = ViewFinder.findRequiredView(source, R.id.buttonContinue, "field 'buttonContinue' and method 'onOkClick'");
    target.buttonContinue = view;
    continueButtonView = view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View clickedView) {
        target.onOkClick();
      }
    });
    target.playVideoImage = ViewFinder.findRequiredView(source, R.id.playVideoImage, "field 'playVideoImage'");
    // Plain findViewById returns null when the layout has no containerBottomSheet, so the activity
    // must handle a null bottomSheet.
    target.bottomSheet = source.findViewById(R.id.containerBottomSheet);
    target.description = ViewFinder.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.fileType = ViewFinder.findRequiredViewAsType(source, R.id.fileType, "field 'fileType'", TextView.class);
    target.title = ViewFinder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.stepNumber = ViewFinder.findRequiredViewAsType(source, R.id.stepNumber, "field 'stepNumber'", TextView.class);
    // group is optional in the same way as bottomSheet; both are nulled in unbind() like the
    // required fields.
    target.group = source.findViewById(R.id.group);
  }

  /**
   * Throws IllegalStateException("Bindings already cleared.") if called again, because target is
   * cleared before any other step.
   */
  @Override
  public void unbind() {
    InstructionResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.panoramaHintImage = null;
    target.imageView = null;
    target.backgroundImage = null;
    target.formButton = null;
    target.buttonRetake = null;
    target.buttonContinue = null;
    target.playVideoImage = null;
    target.bottomSheet = null;
    target.description = null;
    target.fileType = null;
    target.title = null;
    target.stepNumber = null;
    target.group = null;

    // The listeners captured the activity in the constructor, so they are detached through the
    // private copies after the activity's fields are already null.
    imageView.setOnClickListener(null);
    imageView = null;
    formButtonView.setOnClickListener(null);
    formButtonView = null;
    retakeButtonView.setOnClickListener(null);
    retakeButtonView = null;
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
  }
}
