/*
 * Shows actions in a two-column grid, where each model's length decides whether it takes one
 * column or a whole row. bindActions builds a new layout manager and adapter from one list on
 * every call. The adapter reports clicks as positions, and these are mapped back to models through
 * the same list before they reach onClickListener.
 */
package ru.bradavik.asko.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import app.network.PhotoLoader
import app.model.ActionModel
import ru.calcul.resoleasing.R
import ru.bradavik.asko.ui.adapters.ActionRecyclerAdapter

/**
 * Actions view allows to set a list of [ActionModel].
 * @param context a current context for a view
 * @param attrs attributes of a view
 */
class ActionsView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    @BindView(R.id.actionsRecyclerView) lateinit var actionsRecyclerView: RecyclerView

    /**
     * Null by default, so clicks do nothing until a listener is assigned.
     */
    var onClickListener: ((ActionModel) -> Unit)? = null

    init {
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.actions_view, this, true))
    }

    fun bindActions(imageLoader: PhotoLoader, actions: List<ActionModel>) {
        val layoutManager = GridLayoutManager(context, 2)

        // The lookup and the adapter get the same list, so span sizes line up with adapter
        // positions.
        layoutManager.spanSizeLookup = ActionSpanSizeLookup(actions)

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val adapter = ActionRecyclerAdapter(inflater, imageLoader, actions)

        actionsRecyclerView.isNestedScrollingEnabled = false
        actionsRecyclerView.layoutManager = layoutManager
        actionsRecyclerView.adapter = adapter

        // getOrNull ignores positions outside the list instead of throwing.
        adapter.itemClickListener = { position -> actions.getOrNull(position)?.let { onClickListener?.invoke(it) } }
    }

    class ActionSpanSizeLookup(private val actions: List<ActionModel>) : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // Two spans fill a row of the 2-column grid: lengths [full, x, x] put item 0 alone on
            // the first row and items 1 and 2 side by side on the second.
            return if (actions[position].length == "full") {
                2
            } else 1
        }
    }
}
