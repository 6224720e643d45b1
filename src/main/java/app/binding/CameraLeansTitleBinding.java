/*
 * Binds a layout whose root is a single TextView used as a title, so rootView and title are the
 * same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import ru.calcul.resoleasing.R;

public final class CameraLeansTitleBinding implements ViewBinding {


    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView title;

    private CameraLeansTitleBinding(@NonNull TextView rootView, @NonNull TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @NonNull
    public static CameraLeansTitleBinding bind(@NonNull View rootView) {
        Objects.requireNonNull(rootView, "rootView");
        // A view that is not a TextView throws ClassCastException here; there is no child lookup,
        // so no missing-id error can occur.
        TextView title = (TextView) rootView;

        // The same instance fills both constructor slots, so getRoot() and title return one view.
        return new CameraLeansTitleBinding(title,
                title);
    }

    @NonNull
    public static CameraLeansTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation keeps parent's layout params; addView then attaches only when asked
        // and needs parent non-null.
        View root = inflater.inflate(R.layout.camera_leans_title_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraLeansTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public TextView getRoot() {
        return rootView;
    }


}
