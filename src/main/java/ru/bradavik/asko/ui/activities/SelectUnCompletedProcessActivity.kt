/*
 * Lists process results that still need work, each as an inflated card with a name, a
 * camera-styled button and an optional group of dynamic fields. Above the cards sit a hint line
 * and a button to add a process. createIntent packs an inspection id, two flags and a process type
 * into the intent, and initialize copies them onto InspectionListPresenter4 before initPresenter
 * binds it with a SimpleNavigator. The presenter switches between progress and content, empties
 * the card container with clearProcessResults and appends cards one at a time through
 * showProcessResult. Clicks on a card's button or on the add button go back to the presenter.
 */
package ru.bradavik.asko.ui.activities

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.field.GroupFormBuilder
import app.filter.SchedulerProvider
import app.model.MediaFileModel
import app.model.ProcessResultModel
import app.navigation.SimpleNavigator
import app.network.PhotoLoader
import app.presenter.InspectionListPresenter4
import app.scan.ui.UnCompletedProcessView
import butterknife.BindView
import butterknife.OnClick
import ru.calcul.resoleasing.R
import ui.base.BaseMvpActivity
import util.DimensionUtils
import app.util.IntentBuilder
import javax.inject.Inject

/**
 * Список незавершённых обработок
 * с результатами обработки в виде групп динамических полей
 */
class SelectUnCompletedProcessActivity: BaseMvpActivity<InspectionListPresenter4, SimpleNavigator, UnCompletedProcessView>(), UnCompletedProcessView {

    companion object {

        /**
         * These keys must match the ones read in initialize.
         */
        fun createIntent(context: Context, inspectionId: Long, isUnsent: Boolean, isNewInspection: Boolean, processType: String): Intent {
            // processType is sent as given. The empty-string fallback in initialize applies only
            // when the extra is absent.
            return sc.a_2.c(context,
                            SelectUnCompletedProcessActivity::class.java,
                            arrayOf("extra_inspection_id" to inspectionId,
                                    "extra_is_unsent" to isUnsent,
                                    "extra_is_new_inspection" to isNewInspection,
                                    "extra_process_type" to processType))
        }

    }
    @Inject lateinit var presenter: InspectionListPresenter4
    @BindView(R.id.toolbar) lateinit var mToolbar: Toolbar
    @BindView(R.id.contentLayout) lateinit var contentLayout: View
    @BindView(R.id.progressBar) lateinit var progressBar: View
    @BindView(R.id.undoneProcessesHintText) lateinit var undoneProcessesHintText: TextView
    @BindView(R.id.processResultLayout) lateinit var processResultLayout: LinearLayout

    @Inject lateinit var dataStore: SchedulerProvider
    @Inject lateinit var navigator: PhotoLoader

    override fun getLayoutId() = R.layout.select_uncompleted_process_activity

    override fun initialize() {
        // Injection comes before the presenter block, because that block writes into the injected
        // presenter.
        getAppComponent().inject(this)
        setupToolbar(mToolbar)
        enableBackButton()

        presenter.apply {
            // Keys map to presenter fields as follows: the inspection id fills processId, the
            // unsent flag fills newProcess and the new-inspection flag fills grouped.
            processId = intent.getLongExtra("extra_inspection_id", 0)
            // If the extra is missing, newProcess defaults to true, while grouped defaults to
            // false and processId to 0.
            newProcess = intent.getBooleanExtra("extra_is_unsent", true)
            grouped = intent.getBooleanExtra("extra_is_new_inspection", false)
            processType = intent.getStringExtra("extra_process_type") ?: ""
        }
        initPresenter(presenter, SimpleNavigator(this), this)
    }


    override fun showContent() {
        progressBar.visibility = View.GONE
        contentLayout.visibility = View.VISIBLE
    }

    override fun showProgress() {
        progressBar.visibility = View.VISIBLE
        contentLayout.visibility = View.GONE
    }


    override fun showProcessResult(processResultModel: ProcessResultModel, enabled: Boolean, name: String, files: List<MediaFileModel>,
                                    groupFormBuilder: GroupFormBuilder?, processButtonText: String, retakeText: String) {
        // Inflating with a null parent drops the layout parameters of the root in the XML. The
        // card is attached to the screen only at the end of this method.
        val resultView = layoutInflater.inflate(R.layout.process_result_view, null, false)
        val processResultText: TextView = resultView.findViewById(R.id.processResultText)
        val dynamicFormLayout: LinearLayout = resultView.findViewById(R.id.dynamicFormLayout)
        val retakeMessageText: TextView = resultView.findViewById(R.id.retakeMessageText)
        val photoGalleryView: HorizontalScrollView = resultView.findViewById(R.id.galleryScrollView)
        val photoGalleryLayout: LinearLayout = resultView.findViewById(R.id.galleryLayout)
        val processResultButton: View = resultView.findViewById(R.id.processResultButton)
        val processResultButtonFrame: FrameLayout = resultView.findViewById(R.id.processResultButtonFrame)
        val processResultButtonImage: ImageView = resultView.findViewById(R.id.processResultButtonImage)
        val processButtonTextView: TextView = resultView.findViewById(R.id.processButtonText)
        // Inside this method the gallery and the retake message stay hidden.
        photoGalleryView.visibility = View.GONE
        retakeMessageText.visibility = View.GONE
        processResultText.text = name
        processButtonTextView.text = processButtonText
        // Every card gets the same button styling: a fixed background, a white camera icon and a
        // white label.
        processResultButtonFrame.background = resources.getDrawable(R.drawable.process_result_button)
        processResultButtonImage.setColorFilter(resources.getColor(R.color.white))
        processResultButtonImage.setImageDrawable(resources.getDrawable(R.mipmap.ic_camera_alt))
        processButtonTextView.setTextColor(resources.getColor(R.color.white))

        if (groupFormBuilder != null) {
            dynamicFormLayout.visibility = View.VISIBLE
            dynamicFormLayout.addView(groupFormBuilder.createSimpleGroupView(this))
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                         ViewGroup.LayoutParams.MATCH_PARENT)

            layoutParams.topMargin = DimensionUtils.dpToPx(this, 16f).toInt()
            // The top margin is 16dp and the bottom margin is minus 8dp, each converted to pixels,
            // so the content below the form moves up by 8dp inside the card.
            layoutParams.bottomMargin = -DimensionUtils.dpToPx(this, 8f).toInt()
            dynamicFormLayout.layoutParams = layoutParams
        }
        else {
            dynamicFormLayout.visibility = View.GONE
        }
        // Each listener captures its own processResultModel, so a click reports the card it
        // belongs to.
        processResultButton.setOnClickListener {
                presenter.onProcessResult(processResultModel)
            }
        // Cards are appended here, not replaced. Unless clearProcessResults runs before a new
        // batch, the older cards stay above the new ones.
        processResultLayout.addView(resultView)
    }

    override fun clearProcessResults() {
        processResultLayout.removeAllViews()
    }

    override fun setUndoneProcessesHint(text: String) {
        undoneProcessesHintText.text = text
    }

    @OnClick(R.id.addProcessButton)
    fun onAddProcessButtonClick() {
        // The add button always passes false to the presenter.
        presenter.onAddProcessClick(false)
    }

}
