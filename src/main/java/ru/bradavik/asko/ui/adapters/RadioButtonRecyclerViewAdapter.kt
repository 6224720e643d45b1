/*
 * Shows items as radio buttons titled by each item and checks the one whose timestamp equals
 * selectedId. It passes the adapter position of a toggled button to the listener. The selection
 * lives here, not in the buttons: callers update it with setSelectedId and must notify the adapter
 * so bound rows recompute their check state. Rows are inflated with the given context's layout
 * inflater.
 */
package ru.bradavik.asko.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import app.model.ItemInfo
import butterknife.BindView
import butterknife.ButterKnife
import ru.calcul.resoleasing.R

class RadioButtonRecyclerViewAdapter : RecyclerView.Adapter<RadioButtonRecyclerViewAdapter.ViewHolder> {
  private val context: Context
  /**
   * This is compared with each item's timestamp, not with an index, so 0 checks nothing unless
   * some item has timestamp 0.
   */
  private var selectedId: Long = 0
  private val items: List<ItemInfo>

  private val listener: (Int) -> Unit

  constructor(context: Context, selectedId: Long, items: List<ItemInfo>, listener: (Int) -> Unit) : super() {
    this.context = context
    this.selectedId = selectedId
    this.items = items
    this.listener = listener
  }

  override fun onBindViewHolder(holder: ViewHolder, i: Int) {
    val value = items[i]
    holder.radioButton.text = value.title
    // This is muted so the programmatic check does not reach the listener as if the user had
    // tapped.
    holder.setSuppressListener(true)
    holder.radioButton.isChecked = selectedId == value.timestamp
    holder.setSuppressListener(false)
  }

  override fun onCreateViewHolder(parent: ViewGroup, pos: Int): ViewHolder {
    val inflater = LayoutInflater.from(context)
    val v = inflater.inflate(R.layout.radio_button_right_recycler_item, parent, false)
    return ViewHolder(v, listener)
  }

  override fun getItemCount(): Int {
    return items.size
  }

  /**
   * This only stores the id; rows already on screen keep their old check state until they are
   * rebound.
   */
  fun setSelectedId(selectedId: Long) {
    this.selectedId = selectedId
  }

  fun getSelectedId(): Long = selectedId

  inner class ViewHolder : RecyclerView.ViewHolder {

    @BindView(R.id.radioButton)
    lateinit var radioButton: RadioButton

    private var suppressListener: Boolean = false

    constructor(itemView: View, listener: (Int) -> Unit) :
            super(itemView) {
      ButterKnife.bind(this, itemView)
      radioButton.setOnCheckedChangeListener { buttonView, isChecked ->
        if (!suppressListener) {
          listener.invoke(this.adapterPosition)
        }
      }
    }

    fun setSuppressListener(isSuppressed: Boolean) {
      suppressListener = isSuppressed
    }
  }

}
