/*
 * Builds a vertical status timeline from a list of StatusListModel items and switches it between a
 * full and a compact form. setFullStatusesView stores the list and creates one StatusStageView per
 * item, in list order, so indices in statuses and stageViews match. bindStage derives each row's
 * stage type from its position relative to the first current item. collapse hides most rows and
 * puts an expand button on one; expand rebinds every row.
 */
package ru.bradavik.asko.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.model.StatusListModel
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import ru.calcul.resoleasing.R
import app.util.DateFormatter

class StatusesView(
        context: Context,
        attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    @BindView(R.id.container) lateinit var container: LinearLayout
    @BindView(R.id.collapseButton) lateinit var collapseButton: TextView

    private var statuses: List<StatusListModel> = emptyList()
    /**
     * Rebuilt only by setFullStatusesView; collapse and expand iterate it and index statuses with
     * the same i.
     */
    private var stageViews = mutableListOf<Pair<StatusListModel, StatusStageView>>()

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        ButterKnife.bind(this, inflater.inflate(R.layout.statuses_view, this, true))
    }

    /**
     * Cases are tried in order, so being current wins over position. Example with five items and
     * currentIndex 2: index 2 is current (0); index 1 has 2 - 1 == 1 and gets 4 with statuses[2]'s
     * color; index 0 is passed (3); index 3 is upcoming (1); index 4, the last, gets 2. With no
     * current item currentIndex is -1, so nothing counts as passed.
     */
    private fun bindStage(
            status: StatusListModel,
            statusStageView: StatusStageView,
            stageIndex: Int,
            currentIndex: Int
    ) {
        val stageType: Int
        val nextColorCode: String?

        when {
            status.isCurrent -> {
                stageType = CURRENT_STAGE
                nextColorCode = null
            }
            currentIndex - stageIndex == 1 -> {
                stageType = NEXT_STAGE_WITH_DIRECT
                // In range: currentIndex - stageIndex == 1 makes stageIndex + 1 equal
                // currentIndex, which lies inside the list.
                val nextStatus = statuses[stageIndex + 1]

                nextColorCode = nextStatus.shortColor
            }
            currentIndex > stageIndex -> {
                stageType = ALL_PASSED_STAGE
                nextColorCode = null
            }
            stageIndex != statuses.size - 1 -> {
                stageType = ANY_NEXT_STAGE
                nextColorCode = null
            }
            else -> {
                stageType = CLOSE_LAST_STAGE
                nextColorCode = null
            }
        }

        statusStageView.updateStage(
                title = status.short,
                description = status.description,
                initDate = status.dateTime?.let { DateFormatter.formatDate(it) },
                titleColor = status.shortColor,
                descriptionColor = status.descriptionColor,
                stageType = stageType,
                nextColorCode = nextColorCode
        )

        // Runs after updateStage has hidden the top line, so the first row keeps the line's space
        // without drawing it.
        if (stageIndex == 0) {
            statusStageView.invisibleTopProgressLine()
        }

        // A current last item replaces the current-stage icon with the done icon and drops its
        // progress line.
        if (stageIndex == statuses.size - 1 && status.isCurrent) {
            statusStageView.showDone()
        }
    }

    /**
     * Keeps the current row and the row after it, which gets the expand button. Example with
     * current at index 2 of 5: rows 2 and 3 stay, 3 becomes expandable, the rest are GONE. With no
     * current item only row 0 stays, shown expandable.
     */
    fun collapse() {
        collapseButton.visibility = View.GONE

        stageViews.forEachIndexed { i, (status, view) ->
            if (i == 0) {
                view.hideTopProgressLine()
            }

            when {
                status.isCurrent -> {
                    when {
                        i == 0 -> view.invisibleTopProgressLine()
                        i == statuses.size - 1 -> {
                            // A current last row has no following row to carry the expand button,
                            // so it takes the button itself.
                            view.setTopProgressColor(statuses[i].shortColor)
                            view.showExpandable()
                        }
                        else -> view.setTopProgressColor(statuses[i].shortColor)
                    }
                }
                i == 0 -> if (statuses.any { it.isCurrent }) { view.visibility = View.GONE } else { view.showExpandable() }
                i - 1 >= 0 -> if (statuses[i - 1].isCurrent) { view.showExpandable() } else { view.visibility = View.GONE }
                i + 1 < statuses.size -> if (statuses[i + 1].isCurrent) { view.showExpandable() } else { view.visibility = View.GONE }
                else -> view.visibility = View.GONE
            }
        }
    }

    fun expand() {
        collapseButton.visibility = View.VISIBLE

        val currentIndex = statuses.indexOfFirst { it.isCurrent }

        stageViews.forEachIndexed { i, (status, view) ->
            view.hideTopProgressLine()
            view.hideExpandButton()
            bindStage(status, view, i, currentIndex)
            view.visibility = View.VISIBLE
        }
    }

    /**
     * New rows start expanded with the collapse button showing; calling collapse afterwards gives
     * the compact form. Each row's expand button calls expand here.
     */
    fun setFullStatusesView(statuses: List<StatusListModel>) {
        this.statuses = statuses
        stageViews.clear()
        container.removeAllViews()
        collapseButton.visibility = View.VISIBLE

        val currentIndex = statuses.indexOfFirst { it.isCurrent }

        statuses.forEachIndexed { i, status ->
            val statusStageView = StatusStageView(context, null)

            bindStage(status, statusStageView, i, currentIndex)

            statusStageView.onExpandClick = { expand() }
            stageViews.add(Pair(status, statusStageView))

            container.addView(statusStageView)
        }
    }

    @OnClick(R.id.collapseButton) fun onCollapseClick() {
        collapse()
    }


    companion object {
        private const val CURRENT_STAGE = 0
        private const val ANY_NEXT_STAGE = 1
        private const val CLOSE_LAST_STAGE = 2
        private const val ALL_PASSED_STAGE = 3
        private const val NEXT_STAGE_WITH_DIRECT = 4
    }
}
