/*
 * Binds the five parts of an IconTextInputView (title, edit text, icon, bottom line and error
 * text) into its fields without listeners, and clears them in unbind. Each lookup throws
 * IllegalStateException if its id is missing or the view is of the wrong class.
 */
package ru.bradavik.asko.ui.views;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;

public final class IconTextInputView_ViewBinding implements Unbinder {
    private IconTextInputView target;

    public IconTextInputView_ViewBinding(IconTextInputView target, View source) {
        this.target = target;

        target.titleText = Utils.findRequiredViewAsType(source, R.id.iconTextInputTitle, "field 'titleText'", TextView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.iconTextInputEditText, "field 'editText'", EditText.class);
        target.iconImage = Utils.findRequiredViewAsType(source, R.id.iconTextInputIcon, "field 'iconImage'", ImageView.class);
        // Untyped lookup, so the bottom line may be any View.
        target.bottomLineView = Utils.findRequiredView(source, R.id.iconTextInputBottomLineView, "field 'bottomLineView'");
        target.iconTextInputErrorText = Utils.findRequiredViewAsType(source, R.id.iconTextInputErrorText, "field 'iconTextInputErrorText'", TextView.class);
    }

    @Override
    public void unbind() {
        IconTextInputView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a repeated unbind throw.
        this.target = null;

        target.titleText = null;
        target.editText = null;
        target.iconImage = null;
        target.bottomLineView = null;
        target.iconTextInputErrorText = null;
    }
}
