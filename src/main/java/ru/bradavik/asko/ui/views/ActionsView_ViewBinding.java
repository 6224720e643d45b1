/*
 * Binds an ActionsView's RecyclerView from the actionsRecyclerView id and clears that field in
 * unbind. A missing id or a view that is not a RecyclerView throws IllegalStateException at
 * construction, and a second unbind throws as well.
 */
package ru.bradavik.asko.ui.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;

public final class ActionsView_ViewBinding implements Unbinder {
    private ActionsView target;

    public ActionsView_ViewBinding(ActionsView target, View source) {
        this.target = target;

        target.actionsRecyclerView = Utils.findRequiredViewAsType(source, R.id.actionsRecyclerView, "field 'actionsRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ActionsView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.actionsRecyclerView = null;
    }
}
