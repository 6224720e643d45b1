/*
 * Nests a view holder type, with a protected constructor, inside an empty class.
 */
package ru.bradavik.asko.ui.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PhotosRecyclerAdapter {
    class PhotoViewHolder protected constructor(itemView: View) :
            RecyclerView.ViewHolder(itemView)
}
