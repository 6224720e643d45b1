/*
 * Binds the icon ImageView and text TextView of a NewInspectionStageView and clears them in
 * unbind.
 */
package ru.bradavik.asko.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;

public final class NewInspectionStageView_ViewBinding implements Unbinder {
    private NewInspectionStageView target;

    public NewInspectionStageView_ViewBinding(NewInspectionStageView target, View source) {
        this.target = target;

        // A missing id or a view of the wrong class throws IllegalStateException here.
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    }

    @Override
    public void unbind() {
        NewInspectionStageView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Set to null first so that a repeated unbind throws.
        this.target = null;

        target.icon = null;
        target.text = null;
    }
}
