/*
 * Fragment that switches among a progress bar, a reason panel and a buttons panel as the presenter
 * reports the state of a permission, and forwards taps on three views to the injected
 * InspectionSubmitPresenter. Each of the four permission callbacks sets the visibility of all
 * three views, so what the screen shows never depends on an earlier call. refresh must run
 * injection before initPresenter wires the presenter to a FinishNavigator2 and to this view.
 */
package ru.bradavik.asko.ui.fragments

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.annotation.LayoutRes
import butterknife.BindView
import butterknife.OnClick
import ui.fragment.MvpFragment
import app.navigation.FinishNavigator2
import app.presenter.InspectionSubmitPresenter
import ru.calcul.resoleasing.R
import app.scan.ui.PermissionView
import javax.inject.Inject

class NewInspectionPhotoFragment : MvpFragment<InspectionSubmitPresenter, FinishNavigator2, PermissionView>(),
    PermissionView {

    /**
     * Lateinit and set only by the inject call in refresh, so reading it before refresh has run
     * throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var presenter : InspectionSubmitPresenter
    @BindView(R.id.progressBar) lateinit var progressBar : ProgressBar
    @BindView(R.id.reasonLayout) lateinit var reasonLayout : LinearLayout
    @BindView(R.id.buttonsLayout) lateinit var buttonsLayout : LinearLayout

    override fun showPermissionDenied() {
        progressBar.visibility = View.GONE
        reasonLayout.visibility = View.GONE
        buttonsLayout.visibility = View.VISIBLE
    }

    override fun showPermissionRationale() {
        progressBar.visibility = View.GONE
        reasonLayout.visibility = View.VISIBLE
        buttonsLayout.visibility = View.GONE
    }

    override fun hidePermissionRationale() {
        progressBar.visibility = View.VISIBLE
        reasonLayout.visibility = View.GONE
        buttonsLayout.visibility = View.GONE
    }

    /**
     * All three views stay hidden while the request is pending.
     */
    override fun requestPermission() {
        progressBar.visibility = View.GONE
        reasonLayout.visibility = View.GONE
        buttonsLayout.visibility = View.GONE
    }

    override fun refresh() {
        // Injection must come first because the next line reads the lateinit presenter.
        getAppComponent().inject(this)
        initPresenter(presenter, FinishNavigator2(getBaseActivity()), this)
    }

    @OnClick(R.id.inspectionLayout)
    fun onStartInspectionClick() {
        presenter.onStartInspectionClick()
    }

    @OnClick(R.id.inspectionDocLayout)
    fun onInspectionDocLayoutClick() {
        presenter.onInspectionDocClick()
    }

    @OnClick(R.id.draftButton)
    fun onDraftButtonClick() {
        presenter.submit()
    }

    @LayoutRes
    override fun getSize(): Int = R.layout.new_inspection_photo_fragment

}
