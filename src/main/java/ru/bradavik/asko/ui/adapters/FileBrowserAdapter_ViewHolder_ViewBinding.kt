/*
 * Fills the fileName, fileIcon and fileImage fields of a FileBrowserAdapter.ViewHolder from the
 * row view during construction. unbind drops only the stored holder reference.
 */
package ru.bradavik.asko.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.Utils
import ru.calcul.resoleasing.R

class `FileBrowserAdapter$ViewHolder_ViewBinding`(
  target: FileBrowserAdapter.ViewHolder,
  view: View
) : Unbinder {
  private var b: FileBrowserAdapter.ViewHolder? = target

  init {
    target.fileName = Utils.findRequiredViewAsType(view, R.id.filename, "field 'fileName'", TextView::class.java)
    target.fileIcon = Utils.findRequiredViewAsType(view, R.id.file_icon, "field 'fileIcon'", ImageView::class.java)
    // The ids differ from the field names: filename feeds fileName, file_icon feeds fileIcon, and
    // background_image feeds fileImage.
    target.fileImage = Utils.findRequiredViewAsType(view, R.id.background_image, "field 'fileImage'", ImageView::class.java)
  }

  // Drops the reference to the bound view holder.
  override fun unbind() {
    b = null
  }
}
