/*
 * Binds a fixed list of ActionModel entries to rows from action_recycler_item. Each row gets its
 * icon through PhotoLoader, its title, and a layout chosen by the entry's length value. Each
 * ViewHolder binds its views with ButterKnife when it is created, and reports row clicks to
 * itemClickListener as a position.
 */
package ru.bradavik.asko.ui.adapters

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import app.model.ActionModel
import app.network.PhotoLoader
import ru.calcul.resoleasing.R

class ActionRecyclerAdapter(
    private val layoutInflater: LayoutInflater,
    private val imageLoader: PhotoLoader,
    private val items: List<ActionModel>
) : RecyclerView.Adapter<ActionRecyclerAdapter.ViewHolder>() {

    /**
     * Receives the clicked row's adapterPosition, read at click time. Holders look it up when a
     * click happens, so it can be set after they exist; while it is null, clicks do nothing.
     */
    var itemClickListener: ((Int) -> Unit)? = null

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // the layout params.
        val parent = layoutInflater.inflate(R.layout.action_recycler_item, viewGroup, false)
        return ViewHolder(parent)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, i: Int) {
        val action = items.get(i)
        imageLoader.loadUrl(action.icon, viewHolder.iconImage)

        viewHolder.titleText.text = action.title

        // A length other than "full" or "short" changes neither view, so a reused holder keeps the
        // layout of its previous item.
        when (action.length) {
            "full" -> {
                // Unlimited lines and no ellipsis undo the settings a "short" bind may have left
                // on a recycled holder.
                viewHolder.titleText.maxLines = Int.MAX_VALUE
                viewHolder.titleText.ellipsize = null
                viewHolder.descriptionText.visibility = View.VISIBLE
                viewHolder.descriptionText.text = action.subtitle
            }

            "short" -> {
                viewHolder.titleText.maxLines = 2
                viewHolder.titleText.ellipsize = TextUtils.TruncateAt.END
                viewHolder.descriptionText.visibility = View.GONE
            }
        }

    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.iconImage)
        internal lateinit var iconImage: ImageView
        @BindView(R.id.titleText)
        internal lateinit var titleText: TextView
        @BindView(R.id.descriptionText)
        internal lateinit var descriptionText: TextView

        init {
            ButterKnife.bind(this, itemView)
            itemView.setOnClickListener { view -> itemClickListener?.invoke(adapterPosition) }
        }
    }
}
