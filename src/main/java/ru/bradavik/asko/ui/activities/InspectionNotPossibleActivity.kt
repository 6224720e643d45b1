/*
 * Shows a comment screen for one inspection. initialize unpacks the intent's inspection id, a flag
 * and a JSON-encoded ProcessResultModel into InspectionCommentPresenter2. Text typed into editText
 * streams to the presenter, and a tap on the apply area sends the final text. The presenter drives
 * the apply area back through the ToggleView callbacks, and closing goes through CloseNavigator2.
 */
package ru.bradavik.asko.ui.activities

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.jakewharton.rxbinding.widget.RxTextView as TextViewEvents
import app.model.ProcessResultModel
import app.navigation.CloseNavigator2
import app.presenter.InspectionCommentPresenter2
import app.scan.ui.ToggleView
import app.util.IntentBuilder
import butterknife.BindView
import butterknife.OnClick
import com.google.gson.Gson
import ru.calcul.resoleasing.R
import ui.base.BaseMvpActivity
import javax.inject.Inject

class InspectionNotPossibleActivity : BaseMvpActivity<InspectionCommentPresenter2, CloseNavigator2, ToggleView>(), ToggleView {

    @Inject lateinit var presenter: InspectionCommentPresenter2

    @BindView(R.id.applyLayout) lateinit var applyLayout: View
    @BindView(R.id.editText) lateinit var editText: EditText
    @BindView(R.id.toolbar) lateinit var mToolbar: Toolbar
    @BindView(R.id.titleText) lateinit var titleText: TextView

    override fun initialize() {
        setupToolbar(mToolbar)
        enableBackButton()
        // Injection has to happen before the presenter fields are assigned below. setupToolbar and
        // enableBackButton run first and do not touch the presenter.
        getAppComponent().inject(this)
        // A missing id falls back to 0 and a missing flag to false; the "extra_is_unsent" key
        // fills the presenter's cached field, matching isCached in createIntent.
        presenter.inspectionId = intent.getLongExtra("extra_inspection_id", 0)
        presenter.cached = intent.getBooleanExtra("extra_is_unsent", false)
        // The model arrives as JSON written by createIntent; a null model there is written as the
        // text "null", which Gson reads back here as a null processResultModel.
        presenter.processResultModel = Gson()
                .fromJson(
                        intent.getStringExtra("extra_process_result_model"),
                        ProcessResultModel::class.java
                )

        // Emits the field's whole current text as a String on each change.
        val commentObservable = TextViewEvents.textChanges(editText)
                .map { it.toString() }
        // The comment stream is bound before initPresenter so it is in place when the presenter
        // attaches.
        presenter.bindCommentObservable(commentObservable)
        initPresenter(presenter, CloseNavigator2(this), this)
    }

    @OnClick(R.id.applyLayout)
    fun onApplyClick() {
        // Sends the text as the field holds it at tap time, separately from the change stream.
        presenter.onCommentSubmitted(editText.text.toString())
    }

    companion object factory {

        /**
         * Writes the same three keys that initialize reads; the model may be omitted and then
         * defaults to null.
         */
        fun createIntent(context: Context,
                         inspectionId: Long,
                         isCached: Boolean,
                         processResultModel: ProcessResultModel? = null): Intent {
            return IntentBuilder.build(context, InspectionNotPossibleActivity::class.java,
                    "extra_inspection_id" to inspectionId,
                    "extra_is_unsent" to isCached,
                    "extra_process_result_model" to Gson().toJson(processResultModel))
        }
    }

    /**
     * Removes the apply area from the layout; hideToggle below makes it visible again.
     */
    override fun showToggle() {
        applyLayout.visibility = View.GONE
    }

    override fun getLayoutId(): Int = R.layout.inspection_not_possible_activity

    override fun hideToggle() {
        applyLayout.visibility = View.VISIBLE
    }

}
