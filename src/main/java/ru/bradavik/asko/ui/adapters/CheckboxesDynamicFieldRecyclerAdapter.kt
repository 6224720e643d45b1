/*
 * Shows one CheckBox per VariantModel and keeps the caller's selectedKeys set in step with the
 * boxes. A row is checked when its key is in the set, and toggling the row adds or removes that
 * key, so the caller reads the choice straight from the set.
 */
package ru.bradavik.asko.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import app.model.VariantModel
import ru.calcul.resoleasing.R

class CheckboxesDynamicFieldRecyclerAdapter(
        private val context: Context,
        private val items: List<VariantModel>,
        val selectedKeys: MutableSet<String>
) : RecyclerView.Adapter<CheckboxesDynamicFieldRecyclerAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // The old listener is removed first. Otherwise setting isChecked below would fire the
        // previous item's listener and change the set for the wrong key.
        holder.checkbox.setOnCheckedChangeListener(null)
        holder.checkbox.text = item.text
        holder.checkbox.isChecked = selectedKeys.contains(item.key)
        holder.checkbox.setOnCheckedChangeListener { compoundButton, checked ->
            if (checked) {
                // Items that share a key toggle the same set entry, so they show the same state
                // once rebound.
                selectedKeys.add(item.key)
            } else {
                selectedKeys.remove(item.key)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        return ViewHolder(inflater.inflate(R.layout.left_check_box_recycler_item, parent, false))
    }

    override fun getItemCount() = items.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.checkbox)
        lateinit var checkbox: CheckBox

        init {
            ButterKnife.bind(this, itemView)
        }
    }
}
