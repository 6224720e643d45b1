/*
 * Binds the make_agreement_form_changes_group_layout layout, a LinearLayout root holding a title
 * text and a LinearLayout of fields. inflate builds the tree and calls bind, which requires both
 * views and throws, naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calcul.resoleasing.R;

public final class AgreementFormChangesGroupBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Container typed as LinearLayout; bind fails with ClassCastException if the layout declares
     * another class under fieldsLayout.
     */
    public final LinearLayout fieldsLayout;
    public final TextView groupTitleText;

    private AgreementFormChangesGroupBinding(LinearLayout rootView, LinearLayout fieldsLayout, TextView groupTitleText) {
        this.rootView = rootView;
        this.fieldsLayout = fieldsLayout;
        this.groupTitleText = groupTitleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AgreementFormChangesGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, since addView is called on it; the
     * inflater itself never attaches.
     */
    public static AgreementFormChangesGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.make_agreement_form_changes_group_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Two lookups, fieldsLayout first: if both views are missing, the message names fieldsLayout
     * only.
     */
    public static AgreementFormChangesGroupBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.fieldsLayout;
            LinearLayout fieldsLayout = ViewBindings.findChildViewById(rootView, id);
            if (fieldsLayout == null) {
                break missingId;
            }

            id = R.id.groupTitleText;
            TextView groupTitleText = ViewBindings.findChildViewById(rootView, id);
            if (groupTitleText == null) {
                break missingId;
            }

            // Reached only when both views were found; the root must be a LinearLayout for this
            // cast.
            return new AgreementFormChangesGroupBinding((LinearLayout) rootView, fieldsLayout, groupTitleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
