/*
 * Binds a StatusStageView's icon, three status texts, two progress lines and expand button, and
 * forwards debounced expand taps to onExpandClick. unbind clears the seven fields, then removes
 * the listener through the reference kept here. It throws if called twice.
 */
package ru.bradavik.asko.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;

public final class StatusStageView_ViewBinding implements Unbinder {
    private StatusStageView target;

    private View expandButtonView;

    public StatusStageView_ViewBinding(final StatusStageView target, View source) {
        this.target = target;

        View view;
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.statusTitleText = Utils.findRequiredViewAsType(source, R.id.statusTitleText, "field 'statusTitleText'", TextView.class);
        target.statusDescriptionText = Utils.findRequiredViewAsType(source, R.id.statusDescriptionText, "field 'statusDescriptionText'", TextView.class);
        target.statusDateText = Utils.findRequiredViewAsType(source, R.id.statusDateText, "field 'statusDateText'", TextView.class);
        // The two progress lines are looked up untyped, so any View class is accepted.
        target.topProgressLineView = Utils.findRequiredView(source, R.id.topProgressLineView, "field 'topProgressLineView'");
        target.progressLineView = Utils.findRequiredView(source, R.id.progressLineView, "field 'progressLineView'");
        // expandButton is stored as a plain View and also gets the listener, so any view class can
        // serve as the button.
        view = Utils.findRequiredView(source, R.id.expandButton, "field 'expandButton' and method 'onExpandClick'");
        target.expandButton = view;
        expandButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onExpandClick();
            }
        });
    }

    @Override
    public void unbind() {
        StatusStageView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.icon = null;
        target.statusTitleText = null;
        target.statusDescriptionText = null;
        target.statusDateText = null;
        target.topProgressLineView = null;
        target.progressLineView = null;
        target.expandButton = null;

        // The listener captures the stage view, so detaching it releases that reference.
        expandButtonView.setOnClickListener(null);
        expandButtonView = null;
    }
}
