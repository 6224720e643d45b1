/*
 * Binds the make_agreement_form_changes_group_item_layout layout: four text views and an image
 * view under a LinearLayout root. inflate builds the tree and hands it to bind. bind finds the
 * five required views in order, throws on the first missing one, and otherwise returns an instance
 * whose fields are all set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calcul.resoleasing.R;

/**
 * Instances come only from bind, because the constructor is private, so no field is ever null.
 */
public final class AgreementFormChangesGroupItemBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView fieldCommentText;
    /**
     * Found under its own id, separate from fieldValueText, and required even if a caller leaves
     * it empty.
     */
    public final TextView fieldOldValueText;
    public final TextView fieldTitleText;
    public final TextView fieldValueText;
    public final ImageView imageView;

    private AgreementFormChangesGroupItemBinding(LinearLayout rootView, TextView fieldCommentText, TextView fieldOldValueText, TextView fieldTitleText, TextView fieldValueText, ImageView imageView) {
        this.rootView = rootView;
        this.fieldCommentText = fieldCommentText;
        this.fieldOldValueText = fieldOldValueText;
        this.fieldTitleText = fieldTitleText;
        this.fieldValueText = fieldValueText;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AgreementFormChangesGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, then adds the root to parent only when asked; attachToParent
     * true with a null parent throws NullPointerException.
     */
    public static AgreementFormChangesGroupItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.make_agreement_form_changes_group_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Order is fieldCommentText, fieldOldValueText, fieldTitleText, fieldValueText, imageView;
     * with imageView alone missing, four lookups succeed and the fifth breaks to the error path
     * naming imageView.
     */
    public static AgreementFormChangesGroupItemBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves this block without returning, which is the only way to reach the
        // exception below.
        missingId: {
            id = R.id.fieldCommentText;
            TextView fieldCommentText = ViewBindings.findChildViewById(rootView, id);
            if (fieldCommentText == null) {
                break missingId;
            }

            id = R.id.fieldOldValueText;
            TextView fieldOldValueText = ViewBindings.findChildViewById(rootView, id);
            if (fieldOldValueText == null) {
                break missingId;
            }

            id = R.id.fieldTitleText;
            TextView fieldTitleText = ViewBindings.findChildViewById(rootView, id);
            if (fieldTitleText == null) {
                break missingId;
            }

            id = R.id.fieldValueText;
            TextView fieldValueText = ViewBindings.findChildViewById(rootView, id);
            if (fieldValueText == null) {
                break missingId;
            }

            // The id imageView matches the field name; it must be an ImageView or a subclass for
            // the assignment to succeed.
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // The cast assumes a LinearLayout root; any other root fails here.
            return new AgreementFormChangesGroupItemBinding((LinearLayout) rootView, fieldCommentText, fieldOldValueText, fieldTitleText, fieldValueText, imageView);
        }
        // Turns the stored id of the failed lookup into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
