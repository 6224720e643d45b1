/*
 * Nests two view holder types, each with a protected no-argument constructor, inside an otherwise
 * empty outer class.
 */
package ru.bradavik.asko.ui.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SelectProcessTypeRecyclerAdepter {
    class DraftViewHolder protected constructor() :
            RecyclerView.ViewHolder(View::class.java.cast(null))

    class ProcessViewHolder protected constructor() :
            RecyclerView.ViewHolder(View::class.java.cast(null))
}
