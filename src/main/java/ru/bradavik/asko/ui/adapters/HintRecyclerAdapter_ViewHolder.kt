package ru.bradavik.asko.ui.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Simple [RecyclerView.ViewHolder] for [HintRecyclerAdapter].
 *
 */
class `HintRecyclerAdapter$ViewHolder` protected constructor() :
    // No item view is passed, so RecyclerView rejects construction.
    RecyclerView.ViewHolder(View::class.java.cast(null)) {
}
