/*
 * Wraps an already inflated feedback sub-layout and offers bind but no inflate, so it is built
 * from a view another binding has found, as AgreementTypeBinding does with feedbackTypeLayout.
 * bind looks up eleven required views, turns the fileView include into an InspectionStageBinding,
 * and passes everything to the private constructor. The first missing view stops the search with
 * an exception naming it, and the root must be a LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calcul.resoleasing.R;

/**
 * Each field is final and filled only by bind through the private constructor, so none is null on
 * a returned instance.
 */
public final class FeedbackTypeBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout changeButton;
    /**
     * The change button is bound in four parts, the container, its background FrameLayout, its
     * icon and its text, and all four are required.
     */
    public final FrameLayout changeButtonBackground;
    public final ImageView changeButtonIcon;
    public final TextView changeButtonText;
    public final TextView changeCounterText;
    /**
     * Must be an IconTextInputView under commentInput, or the assignment in bind fails with
     * ClassCastException.
     */
    public final ru.bradavik.asko.ui.views.IconTextInputView commentInput;
    /**
     * Holds the fileView include wrapped as an InspectionStageBinding, the same binding type
     * AgreementActivityBinding uses for statusStageView.
     */
    public final InspectionStageBinding fileView;
    public final LinearLayout mainButton;
    public final TextView mainButtonText;
    public final TextView mainTitleText;
    public final TextView subTitleText;

    private FeedbackTypeBinding(LinearLayout rootView, LinearLayout changeButton, FrameLayout changeButtonBackground, ImageView changeButtonIcon, TextView changeButtonText, TextView changeCounterText, ru.bradavik.asko.ui.views.IconTextInputView commentInput, InspectionStageBinding fileView, LinearLayout mainButton, TextView mainButtonText, TextView mainTitleText, TextView subTitleText) {
        this.rootView = rootView;
        this.changeButton = changeButton;
        this.changeButtonBackground = changeButtonBackground;
        this.changeButtonIcon = changeButtonIcon;
        this.changeButtonText = changeButtonText;
        this.changeCounterText = changeCounterText;
        this.commentInput = commentInput;
        this.fileView = fileView;
        this.mainButton = mainButton;
        this.mainButtonText = mainButtonText;
        this.mainTitleText = mainTitleText;
        this.subTitleText = subTitleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Searches below rootView in the order the fields are declared; if changeButtonIcon is
     * missing, the two earlier lookups succeed and the exception names changeButtonIcon without
     * checking the rest.
     */
    public static FeedbackTypeBinding bind(@NonNull View rootView) {
        int id;
        // Failed lookups break out of this labeled block, and success returns from inside it, so
        // only failures reach the lines after it.
        missingId: {
            id = R.id.changeButton;
            LinearLayout changeButton = ViewBindings.findChildViewById(rootView, id);
            if (changeButton == null) {
                break missingId;
            }

            id = R.id.changeButtonBackground;
            FrameLayout changeButtonBackground = ViewBindings.findChildViewById(rootView, id);
            if (changeButtonBackground == null) {
                break missingId;
            }

            id = R.id.changeButtonIcon;
            ImageView changeButtonIcon = ViewBindings.findChildViewById(rootView, id);
            if (changeButtonIcon == null) {
                break missingId;
            }

            id = R.id.changeButtonText;
            TextView changeButtonText = ViewBindings.findChildViewById(rootView, id);
            if (changeButtonText == null) {
                break missingId;
            }

            id = R.id.changeCounterText;
            TextView changeCounterText = ViewBindings.findChildViewById(rootView, id);
            if (changeCounterText == null) {
                break missingId;
            }

            id = R.id.commentInput;
            ru.bradavik.asko.ui.views.IconTextInputView commentInput = ViewBindings.findChildViewById(rootView, id);
            if (commentInput == null) {
                break missingId;
            }

            // The include is found as a plain View and checked for null before
            // InspectionStageBinding.bind wraps it.
            id = R.id.fileView;
            View fileView = ViewBindings.findChildViewById(rootView, id);
            if (fileView == null) {
                break missingId;
            }
            InspectionStageBinding binding_fileView = InspectionStageBinding.bind(fileView);

            id = R.id.mainButton;
            LinearLayout mainButton = ViewBindings.findChildViewById(rootView, id);
            if (mainButton == null) {
                break missingId;
            }

            id = R.id.mainButtonText;
            TextView mainButtonText = ViewBindings.findChildViewById(rootView, id);
            if (mainButtonText == null) {
                break missingId;
            }

            id = R.id.mainTitleText;
            TextView mainTitleText = ViewBindings.findChildViewById(rootView, id);
            if (mainTitleText == null) {
                break missingId;
            }

            id = R.id.subTitleText;
            TextView subTitleText = ViewBindings.findChildViewById(rootView, id);
            if (subTitleText == null) {
                break missingId;
            }

            // The cast requires the sub-layout's root to be a LinearLayout.
            return new FeedbackTypeBinding((LinearLayout) rootView, changeButton, changeButtonBackground, changeButtonIcon, changeButtonText, changeCounterText, commentInput, binding_fileView, mainButton, mainButtonText, mainTitleText, subTitleText);
        }
        // Builds the message from the id of the failed lookup, resolved through rootView's
        // resources to its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
