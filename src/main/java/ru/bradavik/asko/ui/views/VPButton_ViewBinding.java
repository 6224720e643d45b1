/*
 * Binds a VPButton's content layout, main frame and progress bar into its fields without
 * listeners, and clears them in unbind, which throws if called twice.
 */
package ru.bradavik.asko.ui.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;

public final class VPButton_ViewBinding implements Unbinder {
    private VPButton target;

    public VPButton_ViewBinding(VPButton target, View source) {
        this.target = target;

        // Untyped lookup, so the content layout may be any View. The other two must be a
        // FrameLayout and a ProgressBar, or construction throws.
        target.contentLayout = Utils.findRequiredView(source, R.id.vpButtonContentLayout, "field 'contentLayout'");
        target.mainFrame = Utils.findRequiredViewAsType(source, R.id.vpButtonMainFrame, "field 'mainFrame'", FrameLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.vpButtonProgressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        VPButton target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.contentLayout = null;
        target.mainFrame = null;
        target.progressBar = null;
    }
}
