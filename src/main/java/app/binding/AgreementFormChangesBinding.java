/*
 * Binds the make_agreement_form_changes_activity layout to ten final view fields. inflate creates
 * the tree, attaches it to a parent if asked, and then delegates to bind. bind finds each required
 * view, wraps the included toolbar in a ToolbarBinding, and builds the instance through the
 * private constructor. It either returns a fully populated object or throws on the first view it
 * cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calcul.resoleasing.R;

/**
 * Every field is final and set only by the private constructor, which bind calls after all ten
 * views are found.
 */
public final class AgreementFormChangesBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout changeButton;
    public final TextView changeButtonText;
    public final TextView changeCounterText;
    public final TextView fileNameText;
    /**
     * Container typed as LinearLayout; a layout that declares another class under formsLayout
     * fails at the assignment in bind.
     */
    public final LinearLayout formsLayout;
    public final ToolbarBinding toolbar;
    /**
     * mainButton (a FrameLayout) and mainButtonLayout (a LinearLayout) are separate views, each
     * found under its own id and each required.
     */
    public final FrameLayout mainButton;
    public final LinearLayout mainButtonLayout;
    public final TextView mainButtonText;
    public final View optionalMargin;

    private AgreementFormChangesBinding(LinearLayout rootView, LinearLayout changeButton, TextView changeButtonText, TextView changeCounterText, TextView fileNameText, LinearLayout formsLayout, ToolbarBinding toolbar, FrameLayout mainButton, LinearLayout mainButtonLayout, TextView mainButtonText, View optionalMargin) {
        this.rootView = rootView;
        this.changeButton = changeButton;
        this.changeButtonText = changeButtonText;
        this.changeCounterText = changeCounterText;
        this.fileNameText = fileNameText;
        this.formsLayout = formsLayout;
        this.toolbar = toolbar;
        this.mainButton = mainButton;
        this.mainButtonLayout = mainButtonLayout;
        this.mainButtonText = mainButtonText;
        this.optionalMargin = optionalMargin;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching; the caller must place getRoot.
     */
    public static AgreementFormChangesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AgreementFormChangesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed so that parent only supplies layout params and the inflater returns the
        // layout root; attaching happens explicitly and needs a non-null parent.
        View root = inflater.inflate(R.layout.make_agreement_form_changes_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks views from changeButton to optionalMargin in order; if, say, both fileNameText and
     * formsLayout are missing, only fileNameText is reported because the search stops at the first
     * null.
     */
    public static AgreementFormChangesBinding bind(@NonNull View rootView) {
        int id;
        // Each failed check breaks out of this block, and success returns from inside it, so the
        // lines after the block are the failure path only.
        missingId: {
            id = R.id.changeButton;
            LinearLayout changeButton = ViewBindings.findChildViewById(rootView, id);
            if (changeButton == null) {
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

            id = R.id.fileNameText;
            TextView fileNameText = ViewBindings.findChildViewById(rootView, id);
            if (fileNameText == null) {
                break missingId;
            }

            id = R.id.formsLayout;
            LinearLayout formsLayout = ViewBindings.findChildViewById(rootView, id);
            if (formsLayout == null) {
                break missingId;
            }

            // The toolbar is located by its include id includeToolbar, checked for null, and only
            // then wrapped by ToolbarBinding.bind.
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

            id = R.id.mainButtonLayout;
            LinearLayout mainButtonLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainButtonLayout == null) {
                break missingId;
            }

            id = R.id.mainButtonText;
            TextView mainButtonText = ViewBindings.findChildViewById(rootView, id);
            if (mainButtonText == null) {
                break missingId;
            }

            // Required like every other view here, despite its name; absence throws.
            id = R.id.optionalMargin;
            View optionalMargin = ViewBindings.findChildViewById(rootView, id);
            if (optionalMargin == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; another root type raises ClassCastException.
            return new AgreementFormChangesBinding((LinearLayout) rootView, changeButton, changeButtonText, changeCounterText, fileNameText, formsLayout, binding_toolbar, mainButton, mainButtonLayout, mainButtonText, optionalMargin);
        }
        // id names the lookup that failed, and getResourceName turns it into readable text for the
        // exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
