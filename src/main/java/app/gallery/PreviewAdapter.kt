/*
 * Shows a list of image URLs at full detail in a RecyclerView, one Glide load for each bound row.
 * Lists go in through ListAdapter's submitList. Rows take no clicks, and the adapter keeps no
 * state beyond that list.
 */
package app.gallery

import app.names.*
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.InspectionFixingGalleryDetailsBinding
import app.ui.list.DiffItemCallback
import com.bumptech.glide.Glide

/**
 * This adapter has no click callback, unlike PhotoAdapter, so rows only display images.
 */
class PreviewAdapter : ListAdapter<String, PreviewAdapter.PreviewViewHolder>(DiffItemCallback<String>()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewViewHolder {
        val binding = InspectionFixingGalleryDetailsBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PreviewViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PreviewViewHolder, position: Int) {
        val prevItem = getItem(position)
        holder.bind(prevItem)
    }

    class PreviewViewHolder(private val binding: InspectionFixingGalleryDetailsBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(urlString: String) {
            // No transform is applied here, so the image is not cropped or rounded.
            Glide.with(binding.image.context)
                .load(urlString)
                .into(binding.image)
        }
    }
}
