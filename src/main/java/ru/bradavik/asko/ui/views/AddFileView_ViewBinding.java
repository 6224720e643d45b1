/*
 * Binds an AddFileView's add-photo button, delete layout and delete button, and forwards debounced
 * clicks on the two buttons to onTakePhotoClick and onDeleteClick. unbind clears the three fields,
 * then removes the two listeners through the references kept here. It throws if called twice.
 */
package ru.bradavik.asko.ui.views;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;

public final class AddFileView_ViewBinding implements Unbinder {
    private AddFileView target;

    private View addPhotoButtonView;

    private View deleteButtonView;

    public AddFileView_ViewBinding(final AddFileView target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the Button field and the click listener; castView throws if the
        // view is not a Button.
        view = Utils.findRequiredView(source, R.id.addPhotoButton, "field 'addPhotoButton' and method 'onTakePhotoClick'");
        target.addPhotoButton = Utils.castView(view, R.id.addPhotoButton, "field 'addPhotoButton'", Button.class);
        addPhotoButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTakePhotoClick();
            }
        });
        // deleteLayout gets no listener; only deleteButton handles taps.
        target.deleteLayout = Utils.findRequiredViewAsType(source, R.id.deleteLayout, "field 'deleteLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.deleteButton, "field 'deleteButton' and method 'onDeleteClick'");
        target.deleteButton = Utils.castView(view, R.id.deleteButton, "field 'deleteButton'", Button.class);
        deleteButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDeleteClick();
            }
        });
    }

    @Override
    public void unbind() {
        AddFileView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.addPhotoButton = null;
        target.deleteLayout = null;
        target.deleteButton = null;

        // The listeners capture the owning view, so removing them drops that reference.
        addPhotoButtonView.setOnClickListener(null);
        addPhotoButtonView = null;
        deleteButtonView.setOnClickListener(null);
        deleteButtonView = null;
    }
}
