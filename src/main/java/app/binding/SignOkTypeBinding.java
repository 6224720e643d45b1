/*
 * Wraps the views of an inflated section in final fields that screens read directly. bind resolves
 * each id under the root in a fixed order and wraps the file row in its own InspectionStageBinding
 * once that row is found. The first id that cannot be found ends the binding with an exception.
 * getRoot returns the LinearLayout that was bound.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calcul.resoleasing.R;

/**
 * Binding for the included "signed" section of make_agreement_type_activity (sign_ok_type_layout):
 * title, subtitle, the signed file and the main button. Built by AgreementTypeBinding from
 * signOkTypeLayout.
 */
public final class SignOkTypeBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Nested binding for the file row, built from the view found by fileView.
     */
    public final InspectionStageBinding fileView;
    public final LinearLayout mainButton;
    public final TextView mainButtonText;
    public final TextView subTitleText;
    public final TextView titleText;

    private SignOkTypeBinding(LinearLayout rootView, InspectionStageBinding fileView, LinearLayout mainButton, TextView mainButtonText, TextView subTitleText, TextView titleText) {
        this.rootView = rootView;
        this.fileView = fileView;
        this.mainButton = mainButton;
        this.mainButtonText = mainButtonText;
        this.subTitleText = subTitleText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups search only below the included root; the root must be a LinearLayout.
     */
    public static SignOkTypeBinding bind(@NonNull View rootView) {
        // Remembers which id is being looked up, so a failure can report it.
        int id;
        // Each missing view jumps past the return to the code that builds the error.
        missingId: {
            id = R.id.fileView;
            View fileView = ViewBindings.findChildViewById(rootView, id);
            if (fileView == null) {
                break missingId;
            }
            // The file row is wrapped here, before the other four ids are looked up.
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

            // Throws ClassCastException when the root is not a LinearLayout.
            return new SignOkTypeBinding((LinearLayout) rootView, binding_fileView, mainButton, mainButtonText, subTitleText, titleText);
        }
        // The message carries the resource name of the last id tried, not its number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
