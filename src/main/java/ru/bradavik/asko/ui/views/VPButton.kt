package ru.bradavik.asko.ui.views

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import butterknife.BindView
import ru.calcul.resoleasing.R

class VPButton protected constructor() : LinearLayout(null) {

    @BindView(R.id.contentLayout) lateinit var contentLayout: View
    @BindView(R.id.mainFrame) lateinit var mainFrame: FrameLayout
    lateinit var textView: TextView
    @BindView(R.id.progressBar) lateinit var progressBar: ProgressBar

    fun setText(text: String) {
        textView.text = text
    }
}
