/*
 * Binds the make_agreement_form_changes_subtitle_text layout, a LinearLayout root with one
 * required TextView. inflate builds the tree and calls bind, which returns the binding or throws
 * if subtitleText is absent.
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

public final class AgreementFormChangesSubtitleBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * The single child view; set once by the constructor and never null on a returned instance.
     */
    public final TextView subtitleText;

    private AgreementFormChangesSubtitleBinding(LinearLayout rootView, TextView subtitleText) {
        this.rootView = rootView;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AgreementFormChangesSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null; false is passed to the inflater so the
     * returned view is the layout root, not parent.
     */
    public static AgreementFormChangesSubtitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.make_agreement_form_changes_subtitle_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Only one lookup, so a failure always names subtitleText.
     */
    public static AgreementFormChangesSubtitleBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout.
            return new AgreementFormChangesSubtitleBinding((LinearLayout) rootView, subtitleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
