/*
 * Binds one row of a structure list: a LinearLayout root holding a radio button, a text view, two
 * guidelines and a barrier. bind resolves the five children in declaration order and fails with
 * the first missing one's resource name. Both inflate overloads feed the new root to bind; the
 * view stays detached unless attachToParent is true.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calcul.resoleasing.R;

public final class MultiInspectionStructureItemBinding implements ViewBinding {


    @NonNull
    private final LinearLayout rootView;

    /**
     * Barrier and Guideline are ConstraintLayout helper views, yet they are required like any
     * other child; a layout without them fails to bind.
     */
    @NonNull
    public final Barrier bottomBarrier;
    @NonNull
    public final RadioButton radioButton;
    @NonNull
    public final Guideline startGuideline;
    @NonNull
    public final TextView textView;
    @NonNull
    public final Guideline topGuideline;

    private MultiInspectionStructureItemBinding(@NonNull LinearLayout rootView, @NonNull Barrier bottomBarrier, @NonNull RadioButton radioButton, @NonNull Guideline startGuideline, @NonNull TextView textView, @NonNull Guideline topGuideline) {
        this.rootView = rootView;
        this.bottomBarrier = bottomBarrier;
        this.radioButton = radioButton;
        this.startGuideline = startGuideline;
        this.textView = textView;
        this.topGuideline = topGuideline;
    }

    @NonNull
    public static MultiInspectionStructureItemBinding bind(@NonNull View rootView) {

        // Updated before each lookup, so after a break it identifies the child that was absent.
        int id;
        missingId:
        {
            // Lookups run in a fixed order; when several views are missing, only the first in this
            // order is reported.
            id = R.id.bottomBarrier;
            Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
            if (bottomBarrier == null) {
                break missingId;
            }
            id = R.id.radioButton;
            RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
            if (radioButton == null) {
                break missingId;
            }
            id = R.id.startGuideline;
            Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                break missingId;
            }
            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }
            id = R.id.topGuideline;
            Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
            if (topGuideline == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if rootView is not a LinearLayout, even when
            // every child was found.
            return new MultiInspectionStructureItemBinding((LinearLayout) rootView,
                    bottomBarrier, radioButton, startGuideline, textView, topGuideline);
        }
        // Example: a row layout lacking topGuideline passes the first four lookups, so the message
        // names R.id.topGuideline.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static MultiInspectionStructureItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation lets parent provide layout params; addView attaches only on request
        // and needs a non-null parent then.
        View root = inflater.inflate(R.layout.multi_inspection_structure_recycler_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MultiInspectionStructureItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent, so the row is unattached and its params come from no container.
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }


}
