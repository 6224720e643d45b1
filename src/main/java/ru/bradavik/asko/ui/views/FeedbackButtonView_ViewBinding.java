/*
 * Attaches a debounced click listener to feedbackFab that calls the view's onFeedbackFabClick, and
 * removes it in unbind. The button gets no field, so the binder's reference is the only one unbind
 * has.
 */
package ru.bradavik.asko.ui.views;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;

public final class FeedbackButtonView_ViewBinding implements Unbinder {
    private FeedbackButtonView target;

    private View feedbackFabView;

    public FeedbackButtonView_ViewBinding(final FeedbackButtonView target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.feedbackFab, "method 'onFeedbackFabClick'");
        feedbackFabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFeedbackFabClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Works on the field directly: after the first call target is null, so a second call
        // throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        feedbackFabView.setOnClickListener(null);
        feedbackFabView = null;
    }
}
