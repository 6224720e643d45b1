package ru.bradavik.asko.ui.adapters

import android.view.View
import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils
import ru.calcul.resoleasing.R

// ButterKnife finds this binding by the holder's class name followed by "_ViewBinding". A tap on
// skipLayout calls onLaterClick.
internal class `ProcessFileRecyclerAdapter$ButtonsViewHolder_ViewBinding`(target: ProcessFileRecyclerAdapter.ButtonsViewHolder, source: View) : Unbinder {
  init {
    val view = Utils.findRequiredView(source, R.id.skipLayout, "field 'skipLayout' and method 'onLaterClick'")
    target.skipLayout = view
    view.setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(v: View) {
        target.onLaterClick()
      }
    })
    target.marginForNextButtonView = Utils.findRequiredView(source, R.id.marginForNextButtonView, "field 'marginForNextButtonView'")
  }

  override fun unbind() {
  }
}
