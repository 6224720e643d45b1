/*
 * Binds a bottom sheet offering four grouping choices: by relations, by statuses, by types and
 * without grouping, each a LinearLayout under a LinearLayout root. bind resolves them in that
 * order and throws on the first missing one; the inflate overloads load
 * nested_inspection_select_sort_type_bottom_sheet_alert and pass its root through bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calcul.resoleasing.R;

public final class SortTypeBottomSheetBinding implements ViewBinding {


    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout byRelationsView;
    /**
     * Unlike the other three option fields, this name has no View suffix; it matches its id
     * R.id.byStatuses.
     */
    @NonNull
    public final LinearLayout byStatuses;
    @NonNull
    public final LinearLayout byTypesView;
    @NonNull
    public final LinearLayout withoutGroupingView;

    private SortTypeBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout byRelationsView, @NonNull LinearLayout byStatuses, @NonNull LinearLayout byTypesView, @NonNull LinearLayout withoutGroupingView) {
        this.rootView = rootView;
        this.byRelationsView = byRelationsView;
        this.byStatuses = byStatuses;
        this.byTypesView = byTypesView;
        this.withoutGroupingView = withoutGroupingView;
    }

    @NonNull
    public static SortTypeBottomSheetBinding bind(@NonNull View rootView) {

        // Id of the current lookup, declared outside the labeled block so the error path after it
        // can read which lookup failed.
        int id;
        missingId:
        {
            id = R.id.byRelationsView;
            LinearLayout byRelationsView = ViewBindings.findChildViewById(rootView, id);
            if (byRelationsView == null) {
                break missingId;
            }
            id = R.id.byStatuses;
            LinearLayout byStatuses = ViewBindings.findChildViewById(rootView, id);
            if (byStatuses == null) {
                break missingId;
            }
            id = R.id.byTypesView;
            LinearLayout byTypesView = ViewBindings.findChildViewById(rootView, id);
            if (byTypesView == null) {
                break missingId;
            }
            // Last lookup; getting past it means all four options exist.
            id = R.id.withoutGroupingView;
            LinearLayout withoutGroupingView = ViewBindings.findChildViewById(rootView, id);
            if (withoutGroupingView == null) {
                break missingId;
            }

            // Arguments follow the constructor's order; all five are LinearLayouts, so a swapped
            // pair would compile silently.
            return new SortTypeBottomSheetBinding((LinearLayout) rootView,
                    byRelationsView, byStatuses, byTypesView, withoutGroupingView);
        }
        // Example: without withoutGroupingView, the first three lookups pass, id is
        // R.id.withoutGroupingView, and that full name is thrown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SortTypeBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout params during inflation; addView attaches afterwards and
        // requires parent when attachToParent is true.
        View root = inflater.inflate(R.layout.nested_inspection_select_sort_type_bottom_sheet_alert, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SortTypeBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }


}
