/*
 * Binds the fixing gallery details screen, a LinearLayout root holding a recycler and a title.
 * bind resolves recycler then title by id and, on the first one missing, throws
 * NullPointerException with its resource name; both inflate overloads end in bind.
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

public final class FixingGalleryDetailsBinding implements ViewBinding {


    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final TextView title;

    private FixingGalleryDetailsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recycler, @NonNull TextView title) {
        this.rootView = rootView;
        this.recycler = recycler;
        this.title = title;
    }

    @NonNull
    public static FixingGalleryDetailsBinding bind(@NonNull View rootView) {

        // Keeps the id of the lookup in progress; a break from the labeled block jumps straight to
        // the error path with that id.
        int id;
        missingId:
        {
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

            return new FixingGalleryDetailsBinding((LinearLayout) rootView,
                    recycler, title);
        }
        // Example: a layout with a recycler but no title leaves id as R.id.title, so that name is
        // reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FixingGalleryDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent, when given, only shapes layout params here; addView below attaches the root,
        // which requires parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_inspection_fixing_gallery_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FixingGalleryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment, so the caller adds the root to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }


}
