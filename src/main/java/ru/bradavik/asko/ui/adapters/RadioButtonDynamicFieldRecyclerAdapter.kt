/*
 * Lists variants as radio buttons and checks the one whose key equals selectedValue. It reports
 * the adapter position of a toggled button to the listener. Both selectedValue and items are
 * public vars read at bind time, so a caller that changes them must also notify the adapter before
 * rows show the change.
 */
package ru.bradavik.asko.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import app.model.VariantModel
import butterknife.BindView
import butterknife.ButterKnife
import ru.calcul.resoleasing.R

class RadioButtonDynamicFieldRecyclerAdapter(
  private val context: Context,
  var selectedValue: String?,
  var items: MutableList<VariantModel>,
  private val listener: (Int) -> Unit
) :
  RecyclerView.Adapter<RadioButtonDynamicFieldRecyclerAdapter.ViewHolder>() {

  override fun onBindViewHolder(holder: ViewHolder, i: Int) {
    val value = items[i]
    holder.radioButton.setText(value.text)
    // The check state is set with the listener muted. Setting isChecked on a recycled button fires
    // the change callback and would otherwise report a selection the user never made.
    holder.setSuppressListener(true)
    holder.radioButton.isChecked = value.key == selectedValue
    holder.setSuppressListener(false)
  }

  override fun onCreateViewHolder(parent: ViewGroup, pos: Int): ViewHolder {
    val inflater = LayoutInflater.from(context)
    val v = inflater.inflate(
      R.layout.radio_button_dynamic_field_layout, parent, false
    )
    return ViewHolder(v, listener)
  }

  override fun getItemCount(): Int {
    return items.size
  }


  inner class ViewHolder(itemView: View, listener: (Int) -> Unit) : RecyclerView.ViewHolder(itemView) {
    @BindView(R.id.radioButton)
    lateinit var radioButton: RadioButton

    private var suppressListener: Boolean = false

    init {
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
