/*
 * Looks up each required child of a source view by id, casts it to its expected type and stores it
 * in the matching BannerView field, and wires the button text to a click callback. The binding
 * keeps the target and the clicked view so that a later unbind can clear those fields and detach
 * the listener. A second unbind throws, because target is null by then.
 */
package ru.bradavik.asko.ui.views.banners;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;

/**
 * Binds BannerView's card, texts, mask and background image; the button text calls
 * onBannerButtonClick.
 */
public final class BannerView_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; a null value marks the bindings as
     * cleared.
     */
    private BannerView target;

    /**
     * Kept only so that unbind can remove the click listener from the same view it was set on.
     */
    private View buttonTextView;

    public BannerView_ViewBinding(final BannerView target, View source) {
        this.target = target;

        View view;
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
        target.subtitleTextView = Utils.findRequiredViewAsType(source, R.id.subtitleTextView, "field 'subtitleTextView'", TextView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        // findRequiredView throws when R.id.buttonText is absent from source; the description
        // names both the field and the method for that error message.
        view = Utils.findRequiredView(source, R.id.buttonText, "field 'buttonText' and method 'onBannerButtonClick'");
        target.buttonText = Utils.castView(view, R.id.buttonText, "field 'buttonText'", TextView.class);
        buttonTextView = view;
        // The debouncing listener ignores repeat clicks until it re-enables itself, so a fast
        // double tap reaches onBannerButtonClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBannerButtonClick();
            }
        });
        target.mask = Utils.findRequiredView(source, R.id.mask, "field 'mask'");
        target.backgroundImage = Utils.findRequiredViewAsType(source, R.id.backgroundImage, "field 'backgroundImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        BannerView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated call fails at the check above instead of
        // touching the views again.
        this.target = null;

        target.cardView = null;
        target.subtitleTextView = null;
        target.titleTextView = null;
        target.buttonText = null;
        target.mask = null;
        target.backgroundImage = null;

        buttonTextView.setOnClickListener(null);
        buttonTextView = null;
    }
}
