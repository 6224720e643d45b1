package ru.bradavik.asko.ui.adapters

import android.view.View
import android.widget.ImageView
import butterknife.Unbinder
import butterknife.internal.Utils
import ru.calcul.resoleasing.R

// ButterKnife finds this binding by the holder's class name followed by "_ViewBinding".
class `PhotosRecyclerAdapter$PhotoViewHolder_ViewBinding`(target: PhotosRecyclerAdapter.PhotoViewHolder, source: View) : Unbinder {
  init {
    // Fails with the quoted field name if the layout has no ImageView with this id.
    val imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView::class.java)
    throw NullPointerException()
  }

  override fun unbind() {
  }
}
