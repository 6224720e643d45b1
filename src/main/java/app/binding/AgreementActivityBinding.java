/*
 * Holds typed references to the views of the make_agreement_activity layout so callers reach them
 * without repeated lookups. Either inflate overload builds the view tree and hands it to bind, or
 * bind is called directly on an existing tree. bind looks up each required child by id, wraps the
 * two included sub-layouts in their own binding objects, and passes everything to the private
 * constructor. Every field is final and set once, and getRoot returns the tree's root
 * LinearLayout. If any required view is absent, bind throws instead of returning a partly filled
 * object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calcul.resoleasing.R;

/**
 * The constructor is private, so instances come only from bind, and every field of a returned
 * instance is non-null.
 */
public final class AgreementActivityBinding implements ViewBinding {
    /**
     * Root of the bound tree, exposed only through getRoot as the ViewBinding contract requires.
     */
    private final LinearLayout rootView;

    public final SwitchCompat agreementSwitch;
    public final LinearLayout agreementSwitchLayout;
    public final TextView agreementSwitchText;
    public final LinearLayout changeButton;
    public final TextView changeButtonText;
    public final TextView changeHintText;
    /**
     * Wraps the include found under the id includeToolbar; the field name differs from the layout
     * id.
     */
    public final ToolbarBinding toolbar;
    public final LinearLayout mainButton;
    public final TextView mainButtonText;
    /**
     * Wraps the include found under statusStageView in an InspectionStageBinding instead of
     * storing it as a plain View.
     */
    public final InspectionStageBinding statusStage;
    public final TextView subTitleText;
    public final TextView titleText;

    private AgreementActivityBinding(LinearLayout rootView, SwitchCompat agreementSwitch, LinearLayout agreementSwitchLayout, TextView agreementSwitchText, LinearLayout changeButton, TextView changeButtonText, TextView changeHintText, ToolbarBinding toolbar, LinearLayout mainButton, TextView mainButtonText, InspectionStageBinding statusStage, TextView subTitleText, TextView titleText) {
        this.rootView = rootView;
        this.agreementSwitch = agreementSwitch;
        this.agreementSwitchLayout = agreementSwitchLayout;
        this.agreementSwitchText = agreementSwitchText;
        this.changeButton = changeButton;
        this.changeButtonText = changeButtonText;
        this.changeHintText = changeHintText;
        this.toolbar = toolbar;
        this.mainButton = mainButton;
        this.mainButtonText = mainButtonText;
        this.statusStage = statusStage;
        this.subTitleText = subTitleText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): the root gets no layout params from a parent and is
     * attached nowhere, so the caller must add getRoot to a container or set it as content.
     */
    public static AgreementActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because parent.addView is called on
     * it; null with true throws NullPointerException.
     */
    public static AgreementActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false even when attaching is wanted, so parent only supplies layout params here;
        // with true the inflater would return parent rather than the layout root, and bind would
        // search the wrong view.
        View root = inflater.inflate(R.layout.make_agreement_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after the optional attach, so if a view is missing, the exception is thrown
        // with the root already added to parent.
        return bind(root);
    }

    /**
     * Looks up twelve required views in a fixed order and stops at the first missing one; if
     * agreementSwitchText is absent, the first two lookups succeed, the third returns null, and
     * the message names agreementSwitchText.
     */
    public static AgreementActivityBinding bind(@NonNull View rootView) {
        // Assigned before every search, so after a break it still holds the id of the view that
        // was not found.
        int id;
        // Every failed lookup breaks out of this labeled block to the error path, and full success
        // returns from inside it, so the code after the block runs only on failure.
        missingId: {
            id = R.id.agreementSwitch;
            SwitchCompat agreementSwitch = ViewBindings.findChildViewById(rootView, id);
            if (agreementSwitch == null) {
                break missingId;
            }

            id = R.id.agreementSwitchLayout;
            LinearLayout agreementSwitchLayout = ViewBindings.findChildViewById(rootView, id);
            if (agreementSwitchLayout == null) {
                break missingId;
            }

            id = R.id.agreementSwitchText;
            TextView agreementSwitchText = ViewBindings.findChildViewById(rootView, id);
            if (agreementSwitchText == null) {
                break missingId;
            }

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

            id = R.id.changeHintText;
            TextView changeHintText = ViewBindings.findChildViewById(rootView, id);
            if (changeHintText == null) {
                break missingId;
            }

            // The toolbar is found by its include id and wrapped only after the null check, so
            // ToolbarBinding.bind is never given null.
            id = R.id.includeToolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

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

            // Same pattern as the toolbar: the include is checked for null first and then wrapped
            // by InspectionStageBinding.bind.
            id = R.id.statusStageView;
            View statusStage = ViewBindings.findChildViewById(rootView, id);
            if (statusStage == null) {
                break missingId;
            }
            InspectionStageBinding binding_statusStage = InspectionStageBinding.bind(statusStage);

            id = R.id.subTitleText;
            TextView subTitleText = ViewBindings.findChildViewById(rootView, id);
            if (subTitleText == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout; any other root type fails
            // here with ClassCastException even after all lookups succeed.
            return new AgreementActivityBinding((LinearLayout) rootView, agreementSwitch, agreementSwitchLayout, agreementSwitchText, changeButton, changeButtonText, changeHintText, binding_toolbar, mainButton, mainButtonText, binding_statusStage, subTitleText, titleText);
        }
        // Turns the numeric id that failed into its resource name for the message; reached only
        // through a break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
