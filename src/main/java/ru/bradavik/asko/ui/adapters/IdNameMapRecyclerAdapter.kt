/*
 * Shows a single-choice list of radio buttons. It can start with a header row that shows
 * headerText and stands for no choice (selectedId 0). The chosen item is tracked by its timestamp
 * in selectedId. checkedPosition records which row was drawn checked, so a new choice can redraw
 * that row unchecked. With a header, each item sits one row below its index in items.
 */
package ru.bradavik.asko.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import app.model.ItemInfo
import app.ui.list.ClickableAdapter
import ru.calcul.resoleasing.R

/**
 * Simple recycler view adapter for [ItemInfo] objects. Provides selectable list of item objects
 */
class IdNameMapRecyclerAdapter<T : ItemInfo>(
        private val layoutInflater: LayoutInflater,
        initialItems: List<T>,
        private val initialId: Long,
        private val headerText: String? = null

) : ClickableAdapter<IdNameMapRecyclerAdapter.CarViewHolder>() {
    var items = initialItems

    /**
     * Get [id][ItemInfo.timestamp] of selected item from list
     */
    var selectedId = 0L
        private set

    init {
        // A zero or negative initialId means nothing is chosen; with a header, that checks the
        // header row.
        if (initialId > 0) {
            selectedId = initialId
        }
    }

    /**
     * The adapter row drawn checked, or -1 until a bind reaches the row that matches selectedId.
     */
    private var checkedPosition = -1


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarViewHolder {
        return CarViewHolder(
                layoutInflater.inflate(
                        R.layout.radio_button_recycler_item,
                        parent,
                        false
                )
        )
    }

    override fun getItemCount(): Int {
        return if (headerText == null) {
            items.size
        } else {
            items.size + 1
        }
    }

    override fun onBindViewHolder(holder: CarViewHolder, i: Int) {
        var position = i
        if (headerText != null && position == 0) {
            holder.radioButton.text = headerText
            // A no-op listener is set before isChecked, so the previous item's listener does not
            // fire for this programmatic change.
            holder.radioButton.setOnCheckedChangeListener { compoundButton, b -> }
            holder.radioButton.isChecked = selectedId == 0.toLong()

            holder.radioButton.tag = position

            if (checkedPosition == -1 && selectedId == 0.toLong()) {
                checkedPosition = 0
            }

            holder.radioButton.setOnCheckedChangeListener { buttonView, isChecked ->
                selectedId = 0
                if (checkedPosition > -1) {
                    notifyItemChanged(checkedPosition)
                }
            }

        } else {
            // For example, with a header, row 3 reads items[2].
            val item = items[position - if (headerText == null) 0 else 1]
            holder.radioButton.text = item.title
            holder.radioButton.setOnCheckedChangeListener { compoundButton, b -> }
            holder.radioButton.isChecked = item.timestamp == selectedId
            holder.radioButton.tag = position
            if (checkedPosition == -1 && selectedId == item.timestamp) {
                checkedPosition = position
            }

            // The listener ignores isChecked. It reads the row from the tag set at bind time,
            // which holds the adapter position rather than the index in items.
            holder.radioButton.setOnCheckedChangeListener { buttonView, isChecked ->

                val elementPosition = (buttonView.tag as Int)

                if (headerText == null) {
                    selectedId = items[elementPosition].timestamp
                    notifyItemChanged(elementPosition)
                } else if (elementPosition == 0) {
                    notifyItemChanged(0)
                } else {
                    selectedId = items[elementPosition - 1].timestamp
                    notifyItemChanged(elementPosition)
                    // Row 0 is refreshed as well, so the header loses its check.
                    notifyItemChanged(0)
                }

                // Example with a header and items with timestamps [5, 9], initialId 9: row 2 is
                // checked and checkedPosition is 2. Tapping row 1 sets selectedId to 5 and
                // refreshes rows 1, 0 and 2. Row 2 then rebinds unchecked because 9 is not 5.
                if (checkedPosition > -1) {
                    notifyItemChanged(checkedPosition)
                    checkedPosition = elementPosition
                } else {
                    checkedPosition = elementPosition
                }
            }
        }
    }

    /**
     * Simple recycler item view holder
     */
    class CarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.radioButton)
        internal lateinit var radioButton: RadioButton

        init {
            ButterKnife.bind(this, itemView)
        }
    }
}
