package ru.bradavik.asko.ui.views;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;

/**
 * Binds an EditInputField's text, description, edit box and four image buttons, and routes clicks
 * from three of those buttons to the field's handlers. editButton and setButton both call
 * onEditClick, so the handler cannot tell which one was tapped. applyButton calls onApplyClick,
 * and lockButton gets no listener. unbind clears the seven fields, removes the three listeners
 * through the references kept here, and throws on a second call.
 */
public final class EditInputField_ViewBinding implements Unbinder {
    private EditInputField target;

    private View editButtonView;

    private View setButtonView;

    private View applyButtonView;

    public EditInputField_ViewBinding(final EditInputField target, View source) {
        this.target = target;

        View view;
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
        target.descriptionText = Utils.findRequiredViewAsType(source, R.id.descriptionText, "field 'descriptionText'", TextView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.editButton, "field 'editButton' and method 'onEditClick'");
        target.editButton = Utils.castView(view, R.id.editButton, "field 'editButton'", ImageButton.class);
        editButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEditClick();
            }
        });
        // Same handler as editButton, so a change to onEditClick affects both buttons.
        view = Utils.findRequiredView(source, R.id.setButton, "field 'setButton' and method 'onEditClick'");
        target.setButton = Utils.castView(view, R.id.setButton, "field 'setButton'", ImageButton.class);
        setButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEditClick();
            }
        });
        // castView throws IllegalStateException if the view under this id is not an ImageButton.
        view = Utils.findRequiredView(source, R.id.applyButton, "field 'applyButton' and method 'onApplyClick'");
        target.applyButton = Utils.castView(view, R.id.applyButton, "field 'applyButton'", ImageButton.class);
        applyButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onApplyClick();
            }
        });
        // Stored only; clicks on it are not wired here.
        target.lockButton = Utils.findRequiredViewAsType(source, R.id.lockButton, "field 'lockButton'", ImageButton.class);
    }

    @Override
    public void unbind() {
        EditInputField target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind throw.
        this.target = null;

        target.textView = null;
        target.descriptionText = null;
        target.editText = null;
        target.editButton = null;
        target.setButton = null;
        target.applyButton = null;
        target.lockButton = null;

        // The listeners capture the field object, so detaching them frees it from the buttons.
        editButtonView.setOnClickListener(null);
        editButtonView = null;
        setButtonView.setOnClickListener(null);
        setButtonView = null;
        applyButtonView.setOnClickListener(null);
        applyButtonView = null;
    }
}
