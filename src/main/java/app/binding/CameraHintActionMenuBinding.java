/*
 * Holds a menu container whose root is a LinearLayout and exposes no child views. Callers get it
 * either by inflating the camera_hint_action_menu layout or by wrapping a view they already have.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import ru.calcul.resoleasing.R;

public final class CameraHintActionMenuBinding implements ViewBinding {


    @NonNull
    private final LinearLayout rootView;

    private CameraHintActionMenuBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static CameraHintActionMenuBinding bind(@NonNull View rootView) {
        Objects.requireNonNull(rootView, "rootView");
        // The cast throws ClassCastException if the root is not a LinearLayout; requireNonNull
        // above first rejects null with a named message.
        return new CameraHintActionMenuBinding((LinearLayout) rootView);
    }

    @NonNull
    public static CameraHintActionMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false still lets parent supply layout params; attaching is
        // done by addView below, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.camera_hint_action_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraHintActionMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }


}
