/*
 * Binds an existing LinearLayout holding a close area and a next button label. The type offers no
 * inflate methods, so callers must pass a view they already have; bind looks up closeLayout before
 * nextButtonText and throws on the first one missing.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calcul.resoleasing.R;

public final class CloseNextButtonBinding implements ViewBinding {


    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout closeLayout;
    @NonNull
    public final TextView nextButtonText;

    private CloseNextButtonBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout closeLayout, @NonNull TextView nextButtonText) {
        this.rootView = rootView;
        this.closeLayout = closeLayout;
        this.nextButtonText = nextButtonText;
    }

    @NonNull
    public static CloseNextButtonBinding bind(@NonNull View rootView) {

        // Holds the id of the current lookup so the thrown message can name whichever view was
        // missing.
        int id;
        missingId:
        {
            id = R.id.closeLayout;
            LinearLayout closeLayout = ViewBindings.findChildViewById(rootView, id);
            if (closeLayout == null) {
                break missingId;
            }
            id = R.id.nextButtonText;
            TextView nextButtonText = ViewBindings.findChildViewById(rootView, id);
            if (nextButtonText == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the supplied view is not a LinearLayout,
            // even though both children were found.
            return new CloseNextButtonBinding((LinearLayout) rootView,
                    closeLayout, nextButtonText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }


}
