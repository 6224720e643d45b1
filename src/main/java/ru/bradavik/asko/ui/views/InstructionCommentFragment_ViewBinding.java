/*
 * Binds the title and body TextViews of an InstructionCommentFragment and clears them in unbind,
 * which throws if called twice.
 */
package ru.bradavik.asko.ui.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;

public final class InstructionCommentFragment_ViewBinding implements Unbinder {
    private InstructionCommentFragment target;

    public InstructionCommentFragment_ViewBinding(InstructionCommentFragment target, View source) {
        this.target = target;

        // Both ids are required: an absent id or a view that is not a TextView throws
        // IllegalStateException.
        target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    }

    @Override
    public void unbind() {
        InstructionCommentFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleText = null;
        target.textView = null;
    }
}
