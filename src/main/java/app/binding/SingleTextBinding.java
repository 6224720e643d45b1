/*
 * Wraps a view that is itself a TextView; there are no children to look up and no inflate method,
 * so callers pass an existing view.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class SingleTextBinding implements ViewBinding {


    @NonNull
    private final TextView rootView;

    private SingleTextBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static SingleTextBinding bind(@NonNull View rootView) {
        Objects.requireNonNull(rootView, "rootView");
        // Throws ClassCastException if the view is not a TextView; null is rejected first with a
        // named message.
        return new SingleTextBinding((TextView) rootView);
    }

    @NonNull
    @Override
    public TextView getRoot() {
        return rootView;
    }


}
