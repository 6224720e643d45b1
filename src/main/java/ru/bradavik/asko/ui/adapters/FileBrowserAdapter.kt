/*
 * Shows FileItem entries as rows with a name, a type icon from FileIconResolver, and a background
 * image. A directory shows its first entry through PhotoLoader and an entry count after its name.
 * A plain file shows the type icon over the file itself, loaded by Glide. items starts as the
 * constructor list and getItem reads from it, so assigning a new list changes both without
 * notifying the RecyclerView.
 */
package ru.bradavik.asko.ui.adapters

import app.names.*
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import app.network.PhotoLoader
import app.ui.list.ClickableAdapter
import com.aditya.filebrowser.models.FileItem
import com.aditya.filebrowser.utils.FileIconResolver
import com.bumptech.glide.Glide
import ru.calcul.resoleasing.R

/**
 * Adapter for file browser fragment view
 */
class FileBrowserAdapter(
    private val context: Context,
    private val itemList: List<FileItem>,
    private val imageLoader: PhotoLoader
) : ClickableAdapter<FileBrowserAdapter.ViewHolder>() {

    /**
     * Get file item by position
     */
    fun getItem(position: Int) = items[position]

    /**
     * Get items from adapter
     */
    var items = itemList

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Stays empty for plain files, so only directories get a suffix.
        var hintSubtext = ""
        val file = items[position].file

        holder.fileIcon.setImageResource(FileIconResolver.getIcon(file))

        if (file.isDirectory) {
            var count = 0
            // listFiles returns null when the directory cannot be listed. In that case count stays
            // 0, and neither the icon visibility nor the image is touched, so a reused holder
            // keeps them from its previous bind.
            if (file.listFiles() != null) {
                count = file.listFiles().size
                holder.fileIcon.visibility = View.GONE
                if (file.listFiles().isNotEmpty()) {
                    imageLoader.loadFileWithPlaceholder(
                        file.listFiles()[0],
                        holder.fileImage,
                        R.drawable.ic_folder_placeholder
                    )
                } else {
                    // For an empty directory no file is given, only the folder placeholder.
                    imageLoader.loadFileWithPlaceholder(
                        null,
                        holder.fileImage,
                        R.drawable.ic_folder_placeholder
                    )
                }
            }
            hintSubtext = " ($count)"
        } else {
            holder.fileIcon.visibility = View.VISIBLE
            Glide.with(context)
                .load(file)
                .placeholder(R.drawable.ic_photo_h)
                .into(holder.fileImage)
        }

        // For example, a directory "DCIM" with 12 entries reads "DCIM (12)", and one that cannot
        // be listed reads "DCIM (0)".
        holder.fileName.setText(file.name + hintSubtext)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.filebrowser_item, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        @BindView(R.id.filename)
        lateinit var fileName: TextView

        @BindView(R.id.file_icon)
        lateinit var fileIcon: ImageView

        @BindView(R.id.background_image)
        lateinit var fileImage: ImageView

        init {
            ButterKnife.bind(this, itemView)
        }
    }

}
