/*
 * Shows one step of the new-inspection flow as a list of selectable actions. initialize rebuilds a
 * NewInspectionAction from the launching intent and puts it on the injected
 * NewInspectionOfflinePresenter. Only then does it bind that presenter, with an
 * InspectionSubflowNavigator and this activity as its view. From there the presenter drives the
 * screen through the view methods: it switches between progress and content, sets the titles and
 * hands over the actions. Taps on an action go back to presenter.onActionSelected, and
 * createIntent writes the model under the same private key that initialize reads.
 */
package ru.bradavik.asko.ui.activities

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import ui.base.BaseMvpActivity
import butterknife.BindView
import com.google.gson.Gson
import app.inspection.flow.InspectionFlowController
import app.network.PhotoLoader
import app.util.IntentBuilder
import javax.inject.Inject
import app.model.ActionModel
import app.model.NewInspectionAction
import app.navigation.InspectionSubflowNavigator
import app.presenter.NewInspectionOfflinePresenter
import ru.calcul.resoleasing.R
import ru.bradavik.asko.ui.views.ActionsView
import app.scan.ui.NewInspectionActionView

class NewInspectionActionActivity
    : BaseMvpActivity<NewInspectionOfflinePresenter, InspectionSubflowNavigator, NewInspectionActionView>(), NewInspectionActionView {

    @Inject
    lateinit var router: InspectionFlowController

    @Inject
    lateinit var imageLoader: PhotoLoader

    @Inject
    lateinit var presenter: NewInspectionOfflinePresenter

    @BindView(R.id.toolbar)
    lateinit var mToolbar: Toolbar
    @BindView(R.id.primarySubtitleText)
    lateinit var primarySubtitleText: TextView

    @BindView(R.id.primaryTitleText)
    lateinit var primaryTitleText: TextView

    @BindView(R.id.actionsView)
    lateinit var actionsView: ActionsView

    @BindView(R.id.contentScreeView)
    lateinit var contentScreeView: View

    @BindView(R.id.progressView)
    lateinit var progressView: View


    override fun getLayoutId() = R.layout.new_inspection_action_activity

    public override fun initialize() {
        setupToolbar(mToolbar)
        enableBackButton()
        // Injection fills the lateinit fields, so presenter must not be read before this line;
        // reading it earlier throws UninitializedPropertyAccessException.
        getAppComponent().inject(this)

        // The action model arrives as JSON in the intent extras
        val actionModel = Gson().fromJson(intent.getStringExtra(EXTRA_NEW_INSPECTION_ACTION), NewInspectionAction::class.java)
        // This is set before initPresenter, so the model is in place when the presenter is bound.
        // Gson returns null for a null string, so a missing extra gives a null model.
        presenter.newInspectionActionModel = actionModel
        initPresenter(presenter, InspectionSubflowNavigator(this), this)

        // Set after the presenter is bound; the tapped item is passed to the presenter unchanged.
        actionsView.onClickListener = {
            presenter.onActionSelected(it)
        }
    }

    // Progress and content are never visible together, because each of these two methods sets both
    // views.
    override fun hideProgress() {
        progressView.visibility = View.GONE
        contentScreeView.visibility = View.VISIBLE
    }

    override fun showProgress() {
        progressView.visibility = View.VISIBLE
        contentScreeView.visibility = View.GONE
    }

    override fun setPrimaryTitles(title: String, subtitle: String) {
        primaryTitleText.text = title
        primarySubtitleText.text = subtitle
    }


    override fun showActions(actions: List<ActionModel>) {
        // The injected PhotoLoader is handed to ActionsView together with the list.
        actionsView.bindActions(imageLoader, actions)
    }

    companion object {
        private val EXTRA_NEW_INSPECTION_ACTION = "extra_new_inspection_action_model"

        fun createIntent(context: Context, newInspectionActionModel: NewInspectionAction): Intent {
            // The model makes a round trip through Gson JSON, so only what Gson writes out reaches
            // the new activity.
            return IntentBuilder.build(
                context,
                NewInspectionActionActivity::class.java,
                EXTRA_NEW_INSPECTION_ACTION to Gson().toJson(newInspectionActionModel)
            )
        }
    }
}
