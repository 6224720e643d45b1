/*
 * Draws one row of a vertical status timeline: title, description, optional date, an icon, a
 * progress line running down from the icon and an optional short line above it. The layout is
 * inflated and bound in init. updateStage sets the text and picks icon, colors and line gradient
 * from an integer stage type. The other public methods then adjust only the expand button, the top
 * line or the done state, so a container calls updateStage first and those afterwards.
 */
package ru.bradavik.asko.ui.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import ru.calcul.resoleasing.R

class StatusStageView(
        context: Context,
        attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    @BindView(R.id.statusTitleText) lateinit var statusTitleText: TextView
    @BindView(R.id.statusDescriptionText) lateinit var statusDescriptionText: TextView
    @BindView(R.id.statusDateText) lateinit var statusDateText: TextView
    @BindView(R.id.expandButton) lateinit var expandButton: View
    @BindView(R.id.icon) lateinit var icon: ImageView
    @BindView(R.id.progressLineView) lateinit var progressLineView: View
    @BindView(R.id.topProgressLineView) lateinit var topProgressLineView: View

    var onExpandClick: (() -> Unit)? = null

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflating with attachToRoot true puts the layout under this frame, and ButterKnife then
        // fills the lateinit @BindView fields; reading any of them before this throws.
        ButterKnife.bind(this, inflater.inflate(R.layout.status_stage_view, this, true))
    }

    /**
     * Color arguments are hex codes without the leading #, which is prepended before
     * Color.parseColor, so "FF8800" becomes #FF8800; a malformed code makes parseColor throw.
     * stageType is one of the companion constants.
     */
    fun updateStage(
            title: String,
            description: String,
            initDate: String?,
            titleColor: String,
            descriptionColor: String,
            stageType: Int,
            nextColorCode: String?
    ) {
        statusTitleText.text = title
        statusDescriptionText.text = description
        // Each call first hides the top line and expand button, so rebinding a row clears what
        // showExpandable or setTopProgressColor added.
        topProgressLineView.visibility = View.GONE
        expandButton.visibility = View.GONE

        when (initDate) {
            null -> statusDateText.visibility = View.GONE
            else -> {
                statusDateText.visibility = View.VISIBLE
                statusDateText.text = initDate
            }
        }

        when (stageType) {
            CURRENT_STAGE -> {
                icon.setImageDrawable(context.resources.getDrawable(R.mipmap.ic_status_current))

                // An empty code skips recoloring, leaving the title, icon and line with whatever
                // colors they already had; otherwise the line fades from this color at the top to
                // the shared line color.
                if (titleColor.isNotEmpty()) {
                    val color = Color.parseColor("#" + titleColor)

                    statusTitleText.setTextColor(color)
                    icon.setColorFilter(color)

                    progressLineView.background = GradientDrawable(TOP_BOTTOM, intArrayOf(
                            color,
                            ContextCompat.getColor(context, R.color.statuses_view_line)
                    )).apply {
                        cornerRadius = 8F
                    }
                }

                if (descriptionColor.isNotEmpty()) {
                    statusDescriptionText.setTextColor(Color.parseColor("#" + descriptionColor))
                }
            }
            // Stages not yet reached get a flat line in the shared line color and the next-stage
            // icon, with text colors untouched.
            ANY_NEXT_STAGE -> {
                val lineColor = ContextCompat.getColor(context, R.color.statuses_view_line)

                progressLineView.background = GradientDrawable(TOP_BOTTOM, intArrayOf(lineColor, lineColor)).apply {
                    cornerRadius = 8F
                }
                icon.setImageDrawable(context.resources.getDrawable(R.mipmap.ic_status_next))
            }
            // Passed stages use the done icon tinted with the accept color, regular text color and
            // a solid accept-colored line.
            ALL_PASSED_STAGE -> {
                val textColor = ContextCompat.getColor(context, R.color.text)
                val doneColor = ContextCompat.getColor(context, R.color.accept)

                icon.setImageDrawable(context.resources.getDrawable(R.mipmap.ic_status_done))
                icon.setColorFilter(doneColor)
                statusTitleText.setTextColor(textColor)
                statusDescriptionText.setTextColor(textColor)

                progressLineView.background = GradientDrawable(TOP_BOTTOM, intArrayOf(
                        doneColor,
                        doneColor
                )).apply {
                    cornerRadius = 8F
                }
            }
            // For the stage just before the current one, the line runs from the accept color into
            // the next stage's color; a null nextColorCode keeps it solid accept color.
            NEXT_STAGE_WITH_DIRECT -> {
                val textColor = ContextCompat.getColor(context, R.color.text)
                val doneColor = ContextCompat.getColor(context, R.color.accept)
                val color = if (nextColorCode == null) doneColor else Color.parseColor("#" + nextColorCode)

                icon.setImageDrawable(context.resources.getDrawable(R.mipmap.ic_status_done))
                icon.setColorFilter(doneColor)
                statusTitleText.setTextColor(textColor)
                statusDescriptionText.setTextColor(textColor)

                progressLineView.background = GradientDrawable(TOP_BOTTOM, intArrayOf(
                        doneColor,
                        color
                )).apply {
                    cornerRadius = 8F
                }
            }
            else -> {
                // Any other value, including the 2 that StatusesView passes for its last stage,
                // shows the done icon untinted and removes the progress line from the layout.
                icon.setImageDrawable(context.resources.getDrawable(R.mipmap.ic_status_done))
                progressLineView.visibility = View.GONE

                // No more stages
            }
        }
    }

    /**
     * Marks the row as done without touching colors; updateStage does not set the progress line
     * visible again afterwards.
     */
    fun showDone() {
        icon.setImageDrawable(context.resources.getDrawable(R.mipmap.ic_status_done))
        progressLineView.visibility = View.GONE
    }

    /**
     * Flat line in the shared color plus the expand button. The cornerRadii pairs go top-left,
     * top-right, bottom-right, bottom-left, so only the top two corners are rounded by 8.
     */
    fun showExpandable() {
        val lineColor = ContextCompat.getColor(context, R.color.statuses_view_line)

        progressLineView.background = GradientDrawable(TOP_BOTTOM, intArrayOf(lineColor, lineColor)).apply {
            cornerRadii = floatArrayOf(
                    8F, 8F,
                    8F, 8F,
                    0F, 0F,
                    0F, 0F
            )
        }
        expandButton.visibility = View.VISIBLE
    }

    /**
     * Shows the short line above the icon in a solid color given as a hex code without #. Its
     * radii round only the bottom two corners, the mirror of showExpandable.
     */
    fun setTopProgressColor(color: String) {
        topProgressLineView.visibility = View.VISIBLE

        val parsedColor = Color.parseColor("#" + color)

        topProgressLineView.background = GradientDrawable(TOP_BOTTOM, intArrayOf(parsedColor, parsedColor)).apply {
            cornerRadii = floatArrayOf(
                    0F, 0F,
                    0F, 0F,
                    8F, 8F,
                    8F, 8F
            )
        }
    }

    fun hideExpandButton() {
        expandButton.visibility = View.GONE
    }

    fun hideTopProgressLine() {
        topProgressLineView.visibility = View.GONE
    }

    /**
     * INVISIBLE keeps the top line's space in the layout while drawing nothing, unlike
     * hideTopProgressLine.
     */
    fun invisibleTopProgressLine() {
        topProgressLineView.visibility = View.INVISIBLE
    }

    /**
     * ButterKnife routes expand-button clicks here through the bind in init.
     */
    @OnClick(R.id.expandButton) fun onExpandClick() {
        onExpandClick?.invoke()
    }


    companion object {
        private const val CURRENT_STAGE = 0
        private const val ANY_NEXT_STAGE = 1
        private const val ALL_PASSED_STAGE = 3
        private const val NEXT_STAGE_WITH_DIRECT = 4
    }
}
