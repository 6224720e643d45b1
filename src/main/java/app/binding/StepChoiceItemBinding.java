/*
 * Binds a step choice list item: a FrameLayout root with a background frame, a card, an image and
 * a no-image placeholder, step and type text with an icon, a title, and a status block. bind looks
 * up thirteen children in a fixed order and throws NullPointerException naming the first missing
 * one. Several fields take names that differ from their layout ids. Only the three-argument
 * inflate exists, so callers always state the parent and whether to attach.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import ru.calcul.resoleasing.R;

public final class StepChoiceItemBinding implements ViewBinding {


    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout backgroundView;
    /**
     * Found through R.id.cardView2; the field drops the numeric suffix.
     */
    @NonNull
    public final CardView cardView;
    /**
     * Looked up through R.id.guideline2, not an id matching this name.
     */
    @NonNull
    public final Guideline guideline;
    /**
     * Typed as ShapeableImageView, so the lookup result is cast to that Material class on
     * assignment; a plain ImageView at this id would throw ClassCastException.
     */
    @NonNull
    public final ShapeableImageView imageView;
    /**
     * Looked up through R.id.linearLayout8; the field name is not derived from the id.
     */
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ImageView noImage;
    @NonNull
    public final ImageView statusImage;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final LinearLayout statusView;
    @NonNull
    public final TextView stepText;
    @NonNull
    public final ImageView stepTypeImage;
    @NonNull
    public final TextView stepTypeText;
    @NonNull
    public final TextView titleText;

    private StepChoiceItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout backgroundView, @NonNull CardView cardView, @NonNull Guideline guideline, @NonNull ShapeableImageView imageView, @NonNull LinearLayout contentLayout, @NonNull ImageView noImage, @NonNull ImageView statusImage, @NonNull TextView statusText, @NonNull LinearLayout statusView, @NonNull TextView stepText, @NonNull ImageView stepTypeImage, @NonNull TextView stepTypeText, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.backgroundView = backgroundView;
        this.cardView = cardView;
        this.guideline = guideline;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.noImage = noImage;
        this.statusImage = statusImage;
        this.statusText = statusText;
        this.statusView = statusView;
        this.stepText = stepText;
        this.stepTypeImage = stepTypeImage;
        this.stepTypeText = stepTypeText;
        this.titleText = titleText;
    }

    @NonNull
    public static StepChoiceItemBinding bind(@NonNull View rootView) {

        // Set before each lookup; when a break exits the block, it still holds the id that
        // returned null.
        int id;
        missingId:
        {
            id = R.id.backgroundView;
            FrameLayout backgroundView = ViewBindings.findChildViewById(rootView, id);
            if (backgroundView == null) {
                break missingId;
            }
            // The id here is cardView2, so renaming the field does not affect the lookup, but
            // changing the layout id does.
            id = R.id.cardView2;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }
            id = R.id.guideline2;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }
            id = R.id.imageView;
            ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            // Maps linearLayout8 onto contentLayout; an edit to that layout id must be matched
            // here.
            id = R.id.linearLayout8;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = R.id.noImage;
            ImageView noImage = ViewBindings.findChildViewById(rootView, id);
            if (noImage == null) {
                break missingId;
            }
            id = R.id.statusImage;
            ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
            if (statusImage == null) {
                break missingId;
            }
            id = R.id.statusText;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }
            id = R.id.statusView;
            LinearLayout statusView = ViewBindings.findChildViewById(rootView, id);
            if (statusView == null) {
                break missingId;
            }
            id = R.id.stepText;
            TextView stepText = ViewBindings.findChildViewById(rootView, id);
            if (stepText == null) {
                break missingId;
            }
            id = R.id.stepTypeImage;
            ImageView stepTypeImage = ViewBindings.findChildViewById(rootView, id);
            if (stepTypeImage == null) {
                break missingId;
            }
            id = R.id.stepTypeText;
            TextView stepTypeText = ViewBindings.findChildViewById(rootView, id);
            if (stepTypeText == null) {
                break missingId;
            }
            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Fourteen arguments in constructor order; several share a type, such as the four
            // TextViews, so a swapped pair would still compile.
            return new StepChoiceItemBinding((FrameLayout) rootView,
                    backgroundView, cardView, guideline, imageView, contentLayout, noImage,
                    statusImage, statusText, statusView, stepText, stepTypeImage, stepTypeText,
                    titleText);
        }
        // Example: if noImage is absent, the five lookups before it succeed and the message names
        // R.id.noImage.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static StepChoiceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation keeps parent's layout params; attaching is done by addView only when
        // requested, and then parent must be non-null.
        View root = inflater.inflate(R.layout.step_choice_recycler_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Any missing child therefore surfaces from inflate as the NullPointerException thrown by
        // bind.
        return bind(root);
    }


    @NonNull
    @Override
    public FrameLayout getRoot() {
        // Returns the FrameLayout passed to bind, not backgroundView, which is a separate child
        // frame.
        return rootView;
    }


}
