/*
 * Wraps a menu item row that shows an icon and a title under a LinearLayout root. bind looks up
 * both children by id, and both inflate overloads route through it, so a binding only exists when
 * both views are present.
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

public final class CameraHintActionMenuItemBinding implements ViewBinding {


    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;

    private CameraHintActionMenuItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull TextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
    }

    @NonNull
    public static CameraHintActionMenuItemBinding bind(@NonNull View rootView) {

        // id always holds the id of the lookup in progress, so when a break leaves the labeled
        // block it names the first child that was not found.
        int id;
        missingId:
        {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only after both lookups succeed; the root cast can still throw
            // ClassCastException if the view is not a LinearLayout.
            return new CameraHintActionMenuItemBinding((LinearLayout) rootView,
                    icon, title);
        }
        // For example, if the layout lacks the title view, id is R.id.title here and the message
        // ends with that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CameraHintActionMenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.camera_hint_action_menu_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraHintActionMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }


}
