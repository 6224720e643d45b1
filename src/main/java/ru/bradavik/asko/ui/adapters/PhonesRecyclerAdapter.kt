/*
 * Shows a fixed list of phone numbers as RecyclerView rows and reports row taps through an
 * optional callback. onCreateViewHolder inflates a row, and its ViewHolder binds the views with
 * ButterKnife and sets the click handler. onBindViewHolder then fills those views from the item at
 * the bound position.
 */
package ru.bradavik.asko.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.PhoneNumber
import butterknife.BindView
import butterknife.ButterKnife
import ru.calcul.resoleasing.R

class PhonesRecyclerAdapter(
  private val layoutInflater: LayoutInflater,
  private val items: List<PhoneNumber>
) :
  RecyclerView.Adapter<PhonesRecyclerAdapter.ViewHolder>() {

  var onItemClickListener: ((PhoneNumber) -> Unit)? = null

  override fun onBindViewHolder(viewHolder: ViewHolder, i: Int) {
    val value = items[i]
    // Only the first row shows the top delimiter. Recycled holders must be reset to GONE, or a
    // reused first-row view would keep showing it.
    if (i == 0) {
      viewHolder.topDelimiter.visibility = View.VISIBLE
    } else {
      viewHolder.topDelimiter.visibility = View.GONE
    }

    viewHolder.phoneText.setText(value.phone)
    viewHolder.noteText.setText(value.note)

    // An empty note hides the note line, so the row leaves no blank gap under the phone.
    if (value.note.length == 0) {
      viewHolder.noteText.visibility = View.GONE
    } else {
      viewHolder.noteText.visibility = View.VISIBLE
    }
  }

  override fun onCreateViewHolder(viewGroup: ViewGroup, pos: Int): ViewHolder {
    val view = layoutInflater.inflate(R.layout.phone_recycler_item, viewGroup, false)
    return ViewHolder(view)
  }

  override fun getItemCount(): Int {
    return items.size
  }


  inner class ViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.topDelimiter)
    lateinit var topDelimiter: View

    @BindView(R.id.phoneText)
    lateinit var phoneText: TextView

    @BindView(R.id.noteText)
    lateinit var noteText: TextView

    init {
      ButterKnife.bind(this, itemView)

      itemView.setOnClickListener {
        // The position is read at tap time rather than captured in init, because a holder is
        // reused for different rows.
        onItemClickListener?.invoke(items[this.adapterPosition])
      }
    }
  }
}
