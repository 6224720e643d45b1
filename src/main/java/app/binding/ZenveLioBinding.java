/*
 * Binds the phone_picker_view layout: a LinearLayout root holding one RecyclerView. bind requires
 * that recycler under R.id.item_list and throws NullPointerException with its resource name if it
 * is absent; both inflate overloads pass the inflated root through bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calcul.resoleasing.R;

public final class ZenveLioBinding implements ViewBinding {


    @NonNull
    private final LinearLayout rootView;

    /**
     * Field named itemList for the snake_case id item_list.
     */
    @NonNull
    public final RecyclerView itemList;

    private ZenveLioBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView itemList) {
        this.rootView = rootView;
        this.itemList = itemList;
    }

    @NonNull
    public static ZenveLioBinding bind(@NonNull View rootView) {

        int id;
        missingId:
        {
            id = R.id.item_list;
            // There is only one lookup, so a failure here always reports R.id.item_list.
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            return new ZenveLioBinding((LinearLayout) rootView,
                    itemList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ZenveLioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent shapes layout params only; attachment happens through addView and needs a parent
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.phone_picker_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZenveLioBinding inflate(@NonNull LayoutInflater inflater) {
        // Unattached root with no parent params; the caller places it.
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }


}
