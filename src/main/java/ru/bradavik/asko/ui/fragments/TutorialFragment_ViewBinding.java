/*
 * Binds a TutorialFragment's image, description text and optional checkbox without any listeners,
 * and clears the three fields in unbind, which throws if called twice.
 */
package ru.bradavik.asko.ui.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;

public final class TutorialFragment_ViewBinding implements Unbinder {
    private TutorialFragment target;

    public TutorialFragment_ViewBinding(TutorialFragment target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.descriptionText = Utils.findRequiredViewAsType(source, R.id.descriptionText, "field 'descriptionText'", TextView.class);
        // Optional lookup: if the layout lacks this id, checkBox is left null instead of throwing,
        // so the fragment must handle a null checkBox.
        target.checkBox = Utils.findOptionalViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    }

    @Override
    public void unbind() {
        TutorialFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.imageView = null;
        target.descriptionText = null;
        target.checkBox = null;
    }
}
