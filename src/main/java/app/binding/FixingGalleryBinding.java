/*
 * Binds the fixing gallery screen from activity_inspection_fixing_gallery: a LinearLayout root
 * with a counter, a recycler and a title. bind finds the three children in that order and throws
 * NullPointerException naming the first absent one; both inflate overloads pass their freshly
 * inflated root through bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calcul.resoleasing.R;

public final class FixingGalleryBinding implements ViewBinding {


    @NonNull
    private final LinearLayout rootView;

    /**
     * A text view separate from title; FixingGalleryDetailsBinding has recycler and title but no
     * counter.
     */
    @NonNull
    public final TextView counter;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final TextView title;

    private FixingGalleryBinding(@NonNull LinearLayout rootView, @NonNull TextView counter, @NonNull RecyclerView recycler, @NonNull TextView title) {
        this.rootView = rootView;
        this.counter = counter;
        this.recycler = recycler;
        this.title = title;
    }

    @NonNull
    public static FixingGalleryBinding bind(@NonNull View rootView) {

        // Set before each lookup, so a break leaves it on the failing id; for example, a missing
        // recycler leaves R.id.recycler.
        int id;
        missingId:
        {
            id = R.id.counter;
            TextView counter = ViewBindings.findChildViewById(rootView, id);
            if (counter == null) {
                break missingId;
            }
            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Only reached when all three children exist; the LinearLayout cast can still fail on
            // a wrong root type.
            return new FixingGalleryBinding((LinearLayout) rootView,
                    counter, recycler, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FixingGalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is handled by addView, not by the inflater, so a true flag with a null
        // parent throws.
        View root = inflater.inflate(R.layout.activity_inspection_fixing_gallery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FixingGalleryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }


}
