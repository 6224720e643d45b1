/*
 * Binds a StatusesView's container and collapse button, and forwards debounced taps on the button
 * to onCollapseClick. unbind clears the two fields and removes the listener; a second call throws.
 */
package ru.bradavik.asko.ui.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;

public final class StatusesView_ViewBinding implements Unbinder {
    private StatusesView target;

    private View collapseButtonView;

    public StatusesView_ViewBinding(final StatusesView target, View source) {
        this.target = target;

        View view;
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.collapseButton, "field 'collapseButton' and method 'onCollapseClick'");
        // castView throws IllegalStateException if the collapse control is not a TextView.
        target.collapseButton = Utils.castView(view, R.id.collapseButton, "field 'collapseButton'", TextView.class);
        collapseButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCollapseClick();
            }
        });
    }

    @Override
    public void unbind() {
        StatusesView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.container = null;
        target.collapseButton = null;

        // Removing the listener drops the button's captured reference to the view.
        collapseButtonView.setOnClickListener(null);
        collapseButtonView = null;
    }
}
