/*
 * Finds the required RecyclerView in a CallSupportFragment's view and stores it in the fragment's
 * recyclerView field; the lookup throws when R.id.recyclerView is absent or is not a RecyclerView.
 * unbind nulls that field and throws if called a second time.
 */
package ru.bradavik.asko.ui.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;

public final class CallSupportFragment_ViewBinding implements Unbinder {
  private CallSupportFragment target;

  public CallSupportFragment_ViewBinding(CallSupportFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CallSupportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
