/*
 * Shows a list of photo URLs as rounded thumbnails in a RecyclerView and reports taps by position.
 * Lists go in through ListAdapter's submitList, and each holder loads its URL with Glide when it
 * is bound. The click callback from the constructor is passed to every holder, so taps on any row
 * end up in one place.
 */
package app.gallery

import app.names.*
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.InspectionFixingGalleryBinding
import app.ui.list.DiffItemCallback
import util.DimensionUtils
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.Glide

/**
 * The Int passed to onClick is the row's adapter position, not a photo id; the caller has to look
 * up the URL itself.
 */
class PhotoAdapter(
    private val onClick: (Int) -> Unit
) : ListAdapter<String, PhotoAdapter.PhotoViewHolder>(DiffItemCallback<String>()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val binding = InspectionFixingGalleryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PhotoViewHolder(binding, onClick)
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        // getItem reads from the list that ListAdapter currently shows, so the position always
        // matches the last submitted list.
        holder.bind(getItem(position))
    }

    class PhotoViewHolder(
        private val binding: InspectionFixingGalleryBinding,
        private val onClick: (Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(photoUrl: String) {
            // The listener is replaced on every bind, and adapterPosition is read only when the click
            // happens. A recycled holder therefore never reports a stale value.
            binding.root.setOnClickListener {
                onClick(adapterPosition)
            }
            // CenterCrop runs first, so the 10 dp corners are cut on the cropped square and not on
            // the original image. dpToPx converts them to pixels for the current screen density.
            Glide.with(binding.image.context)
                .load(photoUrl)
                .transform(CenterCrop(), RoundedCorners(DimensionUtils.dpToPx(binding.image.context, 10)))
                .into(binding.image)
        }
    }
}
