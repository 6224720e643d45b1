/*
 * Holds a content layout, frame, progress bar and text view of a button layout; setText writes to
 * textView, which carries no binding annotation and must be assigned before the first call.
 */
package ru.bradavik.asko.ui.views

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import butterknife.BindView
import ru.calcul.resoleasing.R

class VPButton protected constructor() : LinearLayout(null) {

    @BindView(R.id.vpButtonContentLayout) lateinit var contentLayout: View
    @BindView(R.id.vpButtonMainFrame) lateinit var mainFrame: FrameLayout
    lateinit var textView: TextView
    @BindView(R.id.vpButtonProgressBar) lateinit var progressBar: ProgressBar

    fun setText(text: String) {
        textView.text = text
    }
}
