/*
 * Shows phone number strings, one text row each, and passes a tapped number to one callback. The
 * adapter gives its callback to each view holder when the holder is created. Because of this,
 * setOnNumberClick must be called before any rows are created, and holders created earlier keep
 * the callback they had.
 */
package app.zenvelio

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.SingleTextBinding as ZenveLioItemViewBinding
import ru.calcul.resoleasing.R

class PhoneNumberAdapter : RecyclerView.Adapter<PhoneNumberAdapter.PhoneNumberViewHolder>() {
    private var items: List<String> = emptyList()
    private var onNumberClick: Function1<String, Unit>? = null

    class PhoneNumberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = ZenveLioItemViewBinding.bind(itemView)
        private var onClickListener: Function1<String, Unit>? = null

        fun bind(number: String) {
            // The binding's root view is the text view itself.
            binding.root.text = number
            // The click handler is set again on every bind, so a recycled row reports its current
            // number.
            binding.root.setOnClickListener { notifyClick(number) }
        }

        private fun notifyClick(number: String) {
            this.onClickListener?.invoke(number)
        }

        fun setOnClickListener(onClickListener: Function1<String, Unit>?) {
            this.onClickListener = onClickListener
        }
    }

    override fun onBindViewHolder(viewHolder: PhoneNumberViewHolder, position: Int) {
        viewHolder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int,
    ) = PhoneNumberViewHolder(
        LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.phone_picker_item_view, viewGroup, false),
    ).also { viewHolder -> viewHolder.setOnClickListener(onNumberClick) }

    fun setItems(value: List<String>) {
        items = value
        // Replacing the whole list invalidates every row, so each visible row is bound again.
        this.notifyDataSetChanged()
    }

    fun setOnNumberClick(onNumberClick: Function1<String, Unit>?) {
        this.onNumberClick = onNumberClick
    }
}
