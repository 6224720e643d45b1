/*
 * Holds the eight views of an inflated SMS-signing section as final fields, so the screen reads
 * them without further lookups. bind resolves the ids under the root in a fixed order and wraps
 * the file row in an InspectionStageBinding as soon as it is found. The first id that cannot be
 * found stops the binding with an exception naming that id. getRoot returns the LinearLayout that
 * was bound.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.bradavik.asko.ui.views.IconTextInputView;
import ru.calcul.resoleasing.R;

/**
 * Binding for the included SMS signing section of make_agreement_type_activity (sign_type_layout):
 * the phone (shown only), the SMS code input, the resend timer text and the sign button. Like
 * FeedbackTypeBinding it has no inflate; AgreementTypeBinding builds it from singTypeLayout.
 */
public final class SingTypeBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Nested binding of the file row; it is built inside bind before the other seven views are
     * looked up.
     */
    public final InspectionStageBinding fileView;
    public final TextView mainButtonText;
    /**
     * The phone and SMS fields are both IconTextInputView and are found by the same generic lookup
     * as the plain views.
     */
    public final IconTextInputView phoneInput;
    public final TextView resendText;
    public final LinearLayout signPhoneButton;
    public final IconTextInputView smsInput;
    public final TextView subTitleText;
    public final TextView titleText;

    private SingTypeBinding(LinearLayout rootView, InspectionStageBinding fileView, TextView mainButtonText, IconTextInputView phoneInput, TextView resendText, LinearLayout signPhoneButton, IconTextInputView smsInput, TextView subTitleText, TextView titleText) {
        this.rootView = rootView;
        this.fileView = fileView;
        this.mainButtonText = mainButtonText;
        this.phoneInput = phoneInput;
        this.resendText = resendText;
        this.signPhoneButton = signPhoneButton;
        this.smsInput = smsInput;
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
    public static SingTypeBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so after a failed lookup it holds the id that came back
        // null.
        int id;
        // Each null result breaks to the error code below the block; the constructor runs only
        // when all eight views are found.
        missingId: {
            id = R.id.fileView;
            View fileView = ViewBindings.findChildViewById(rootView, id);
            if (fileView == null) {
                break missingId;
            }
            // The file row is wrapped right after its root is found, before mainButtonText is
            // looked up.
            InspectionStageBinding binding_fileView = InspectionStageBinding.bind(fileView);

            id = R.id.mainButtonText;
            TextView mainButtonText = ViewBindings.findChildViewById(rootView, id);
            if (mainButtonText == null) {
                break missingId;
            }

            // The lookups follow the alphabetical order of the field names, so when several views
            // are missing the error names the first of them in that order.
            id = R.id.phoneInput;
            IconTextInputView phoneInput = ViewBindings.findChildViewById(rootView, id);
            if (phoneInput == null) {
                break missingId;
            }

            id = R.id.resendText;
            TextView resendText = ViewBindings.findChildViewById(rootView, id);
            if (resendText == null) {
                break missingId;
            }

            id = R.id.signPhoneButton;
            LinearLayout signPhoneButton = ViewBindings.findChildViewById(rootView, id);
            if (signPhoneButton == null) {
                break missingId;
            }

            id = R.id.smsInput;
            IconTextInputView smsInput = ViewBindings.findChildViewById(rootView, id);
            if (smsInput == null) {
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

            // The cast fails with ClassCastException if the root is not a LinearLayout.
            return new SingTypeBinding((LinearLayout) rootView, binding_fileView, mainButtonText, phoneInput, resendText, signPhoneButton, smsInput, subTitleText, titleText);
        }
        // Maps the id to its resource name, e.g. "package:id/smsInput", so the message says which
        // view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
