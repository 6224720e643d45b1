/*
 * Finds the toolbar, the fast-scroll RecyclerView, the empty-state text and image, and the file
 * path text of a FileBrowserActivity, and stores them in its fields. No listeners are attached, so
 * unbind only nulls the five fields, and it throws if called again.
 */
package ru.bradavik.asko.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;

public final class FileBrowserActivity_ViewBinding implements Unbinder {
  private FileBrowserActivity target;

  public FileBrowserActivity_ViewBinding(FileBrowserActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The lookup throws unless R.id.recycler_view is a FastScrollRecyclerView from the
    // recyclerview_fastscroll library, not a plain RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", FastScrollRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    target.filepathTextView = Utils.findRequiredViewAsType(source, R.id.text_filepath, "field 'filepathTextView'", TextView.class);
    target.emptyImage = Utils.findRequiredViewAsType(source, R.id.image_empty, "field 'emptyImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    FileBrowserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.filepathTextView = null;
    target.emptyImage = null;
  }
}
