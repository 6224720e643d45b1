/*
 * Frame layout that inflates new_inspection_stage_view into itself and binds its text and icon
 * child views for callers to set directly.
 */
package ru.bradavik.asko.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import ru.calcul.resoleasing.R

class NewInspectionStageView(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet) {

    @BindView(R.id.text)
    lateinit var text: TextView

    @BindView(R.id.icon)
    lateinit var icon: ImageView

    init {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With attachToRoot true, inflate returns this frame, so the bind searches all inflated
        // children.
        val view = inflater.inflate(R.layout.new_inspection_stage_view, this, true)
        ButterKnife.bind(this, view)
    }

}
