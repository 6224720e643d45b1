/*
 * Shows the call step of the new-inspection flow: contact phones, primary and secondary titles, a
 * list of actions and an optional next button. As in the action screen, initialize rebuilds the
 * NewInspectionAction from its JSON extra and gives it to the injected NewInspectionPresenter. It
 * then binds that presenter with a DialerNavigator and this activity as view. The presenter fills
 * the screen through the view methods. Phone taps go to onPhoneSelected, action taps to
 * onActionSelected and the next button to onPhoneRefresh.
 */
package ru.bradavik.asko.ui.activities

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.base.BaseMvpActivity
import butterknife.BindView
import butterknife.OnClick
import com.google.gson.Gson
import app.inspection.flow.InspectionFlowController
import app.network.PhotoLoader
import app.util.IntentBuilder
import javax.inject.Inject
import app.model.ActionModel
import app.model.NewInspectionAction
import app.model.PhoneNumber
import app.navigation.DialerNavigator
import app.presenter.NewInspectionPresenter
import ru.calcul.resoleasing.R
import ru.bradavik.asko.ui.adapters.PhonesRecyclerAdapter
import ru.bradavik.asko.ui.views.ActionsView
import app.scan.ui.NewInspectionCallView

class NewInspectionCallActivity
    : BaseMvpActivity<NewInspectionPresenter, DialerNavigator, NewInspectionCallView>(), NewInspectionCallView {

    @Inject
    lateinit var router: InspectionFlowController

    @Inject
    lateinit var imageLoader: PhotoLoader

    @Inject
    lateinit var presenter: NewInspectionPresenter

    @BindView(R.id.toolbar)
    lateinit var mToolbar: Toolbar

    @BindView(R.id.primaryTitleText)
    lateinit var primaryTitleText: TextView

    @BindView(R.id.primarySubtitleText)
    lateinit var primarySubtitleText: TextView

    @BindView(R.id.contentScreeView)
    lateinit var contentScreeView: View

    @BindView(R.id.nextButtonFullLayout)
    lateinit var nextButtonFullLayout: View

    @BindView(R.id.nextButtonText)
    lateinit var nextButtonText: TextView

    @BindView(R.id.actionsView)
    lateinit var actionsView: ActionsView

    @BindView(R.id.progressView)
    lateinit var progressView: View

    @BindView(R.id.phonesRecyclerView)
    lateinit var phonesRecyclerView: RecyclerView

    @BindView(R.id.marginForNextButtonView)
    lateinit var marginForNextButtonView: View

    @BindView(R.id.secondaryTitleText)
    lateinit var secondaryTitleText: TextView

    @BindView(R.id.secondarySubtitleText)
    lateinit var secondarySubtitleText: TextView

    override fun getLayoutId() = R.layout.new_inspection_call_activity

    public override fun initialize() {
        setupToolbar(mToolbar)
        enableBackButton()
        // Must come before presenter is used below, since injection fills the lateinit fields.
        getAppComponent().inject(this)

        // The action model arrives as JSON in the intent extras
        val actionModel = Gson().fromJson(intent.getStringExtra(EXTRA_NEW_INSPECTION_ACTION), NewInspectionAction::class.java)
        // This is set before initPresenter, so the model is in place at binding. A missing extra
        // gives a null model, because Gson returns null for a null string.
        presenter.newInspectionActionModel = actionModel
        initPresenter(presenter, DialerNavigator(this), this)

        // Action taps are wired after binding and sent to the presenter unchanged.
        actionsView.onClickListener = {
            presenter.onActionSelected(it)
        }
    }

    override fun showPhones(phones: List<PhoneNumber>) {
        // An empty list only hides the recycler; an adapter from an earlier call stays attached.
        if (phones.isEmpty()) {
            phonesRecyclerView.visibility = View.GONE
        } else {
            phonesRecyclerView.visibility = View.VISIBLE
            // Each non-empty call builds a new adapter and a new layout manager, replacing
            // whatever the list showed before.
            val adapter = PhonesRecyclerAdapter(layoutInflater, phones)
            adapter.onItemClickListener = { presenter.onPhoneSelected(it) }

            phonesRecyclerView.layoutManager = LinearLayoutManager(this)
            phonesRecyclerView.adapter = adapter
        }
    }

    override fun hideProgress() {
        progressView.visibility = View.GONE
        contentScreeView.visibility = View.VISIBLE
    }

    override fun showProgress() {
        progressView.visibility = View.VISIBLE
        contentScreeView.visibility = View.GONE
    }

    override fun showNextButton(title: String) {
        // The spacer view is shown and hidden together with the button, so the extra margin exists
        // only while the button is visible.
        marginForNextButtonView.visibility = View.VISIBLE
        nextButtonFullLayout.visibility = View.VISIBLE
        nextButtonText.text = title
    }

    override fun setSecondaryTitles(title: String, subtitle: String) {
        secondaryTitleText.text = title
        secondarySubtitleText.text = subtitle
    }

    override fun hideNextButton() {
        marginForNextButtonView.visibility = View.GONE
        nextButtonFullLayout.visibility = View.GONE
    }

    override fun setPrimaryTitles(title: String, subTitle: String) {
        primaryTitleText.text = title
        primarySubtitleText.text = subTitle
    }

    override fun showActions(actions: List<ActionModel>) {
        // The injected PhotoLoader goes to ActionsView along with the actions.
        actionsView.bindActions(imageLoader, actions)
    }

    @OnClick(R.id.nextButtonFullLayout)
    fun onNxtButtonFullClick() {
        // This does not navigate itself; it only calls onPhoneRefresh, and what follows is up to
        // the presenter.
        presenter.onPhoneRefresh()
    }

    companion object {
        /**
         * This key differs from the one NewInspectionActionActivity uses, so each activity reads
         * only intents built by its own createIntent.
         */
        private val EXTRA_NEW_INSPECTION_ACTION = "extra_data"

        fun createIntent(context: Context, newInspectionActionModel: NewInspectionAction): Intent {
            // The model is passed as a Gson JSON string and read back with Gson in initialize.
            return IntentBuilder.build(
                context,
                NewInspectionCallActivity::class.java,
                EXTRA_NEW_INSPECTION_ACTION to Gson().toJson(newInspectionActionModel)
            )
        }
    }
}
