/*
 * Keeps final references to the views of the make_agreement_edit_field_activity layout. inflate
 * builds the tree and delegates to bind. bind finds each of ten required views under the root,
 * wraps the included toolbar in its own binding, and passes them with the root to the private
 * constructor. A returned instance has every field set, and a missing view makes bind throw
 * instead.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calcul.resoleasing.R;
import ru.bradavik.asko.ui.views.IconTextInputView;

public final class AgreementEditFieldBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * The layout must declare an IconTextInputView under commentInput; a view of another class
     * under that id fails at the assignment in bind with ClassCastException.
     */
    public final IconTextInputView commentInput;
    public final FrameLayout contentView;
    public final TextView currentValueText;
    public final LinearLayout dynamicFormLayout;
    public final TextView fieldTitle;
    public final ToolbarBinding toolbar;
    /**
     * Here mainButton is a FrameLayout, while AgreementActivityBinding holds a LinearLayout under
     * the same id name, so code written against one binding's button type does not fit the other.
     */
    public final FrameLayout mainButton;
    public final TextView mainButtonText;
    /**
     * Declared as a plain View, so any view class under optionalMargin satisfies the lookup;
     * despite the name it is required, and bind throws if it is absent.
     */
    public final View optionalMargin;
    public final ProgressBar progressBar;

    private AgreementEditFieldBinding(LinearLayout rootView, IconTextInputView commentInput, FrameLayout contentView, TextView currentValueText, LinearLayout dynamicFormLayout, TextView fieldTitle, ToolbarBinding toolbar, FrameLayout mainButton, TextView mainButtonText, View optionalMargin, ProgressBar progressBar) {
        this.rootView = rootView;
        this.commentInput = commentInput;
        this.contentView = contentView;
        this.currentValueText = currentValueText;
        this.dynamicFormLayout = dynamicFormLayout;
        this.fieldTitle = fieldTitle;
        this.toolbar = toolbar;
        this.mainButton = mainButton;
        this.mainButtonText = mainButtonText;
        this.optionalMargin = optionalMargin;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent and no attaching; the caller places getRoot itself.
     */
    public static AgreementEditFieldBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AgreementEditFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach flag stays false here; a given parent only lends layout params, and the
        // explicit addView below does the attaching, so parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.make_agreement_edit_field_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run from commentInput to progressBar; the first null ends the search, so later views
     * are never checked and the error names only that first one.
     */
    public static AgreementEditFieldBinding bind(@NonNull View rootView) {
        int id;
        // Success returns from inside this labeled block, so falling out of it always means a
        // lookup failed.
        missingId: {
            id = R.id.commentInput;
            IconTextInputView commentInput = ViewBindings.findChildViewById(rootView, id);
            if (commentInput == null) {
                break missingId;
            }

            id = R.id.contentView;
            FrameLayout contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            id = R.id.currentValueText;
            TextView currentValueText = ViewBindings.findChildViewById(rootView, id);
            if (currentValueText == null) {
                break missingId;
            }

            id = R.id.dynamicFormLayout;
            LinearLayout dynamicFormLayout = ViewBindings.findChildViewById(rootView, id);
            if (dynamicFormLayout == null) {
                break missingId;
            }

            id = R.id.fieldTitle;
            TextView fieldTitle = ViewBindings.findChildViewById(rootView, id);
            if (fieldTitle == null) {
                break missingId;
            }

            // The toolbar comes from an include with the id includeToolbar and is wrapped by
            // ToolbarBinding.bind only after it is known to be non-null.
            id = R.id.includeToolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

            id = R.id.mainButton;
            FrameLayout mainButton = ViewBindings.findChildViewById(rootView, id);
            if (mainButton == null) {
                break missingId;
            }

            id = R.id.mainButtonText;
            TextView mainButtonText = ViewBindings.findChildViewById(rootView, id);
            if (mainButtonText == null) {
                break missingId;
            }

            id = R.id.optionalMargin;
            View optionalMargin = ViewBindings.findChildViewById(rootView, id);
            if (optionalMargin == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeeded; the cast requires the layout root to be
            // a LinearLayout.
            return new AgreementEditFieldBinding((LinearLayout) rootView, commentInput, contentView, currentValueText, dynamicFormLayout, fieldTitle, binding_toolbar, mainButton, mainButtonText, optionalMargin, progressBar);
        }
        // id still holds the failed lookup's value, for example R.id.progressBar if only the last
        // view is missing, and getResourceName turns it into the full name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
