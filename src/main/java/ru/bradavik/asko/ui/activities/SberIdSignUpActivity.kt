/*
 * Shows the sign-up form, prefilled from a person model passed as JSON in the intent. The activity
 * parses the model with Gson and gives it to SberIdPresenter2 before binding. The presenter fills
 * the name fields through fillName and sets the title. The next tap sends the typed phone for
 * authentication, while the presenter may show a non-cancellable progress dialog. Every call to
 * finish on this activity is routed to the presenter's clearSession.
 */
package ru.bradavik.asko.ui.activities

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import ui.base.BaseMvpActivity
import butterknife.BindView
import butterknife.OnClick
import com.google.gson.Gson
import app.model.SberIdPersonDataModel
import app.navigation.SignUpFlowNavigator
import app.presenter.SberIdPresenter2
import ru.calcul.resoleasing.R
import app.util.IntentBuilder
import app.scan.ui.SberIdContractView
import javax.inject.Inject

class SberIdSignUpActivity
    : BaseMvpActivity<SberIdPresenter2, SignUpFlowNavigator, SberIdContractView>(), SberIdContractView {

    override fun getLayoutId(): Int = R.layout.sberid_sign_up_activity

    @Inject
    lateinit var presenter: SberIdPresenter2

    @BindView(R.id.toolbar)
    lateinit var mToolbar: Toolbar

    @BindView(R.id.firstNameEdit)
    lateinit var firstNameEdit: EditText

    @BindView(R.id.lastNameEdit)
    lateinit var lastNameEdit: EditText

    @BindView(R.id.middleNameEdit)
    lateinit var middleNameEdit: EditText

    @BindView(R.id.phoneEdit)
    lateinit var phoneEdit: EditText

    private var progressDialog: ProgressDialog? = null

    override fun initialize() {
        setupToolbar(mToolbar)
        enableBackButton()
        getAppComponent().inject(this)
        // Must happen after injection, since it writes into the injected presenter, and before
        // initPresenter.
        presenter.sberIdPersonDataModel = Gson().fromJson(intent.getStringExtra(extra_json), SberIdPersonDataModel::class.java)
        initPresenter(presenter, SignUpFlowNavigator(this), this)
    }

    override fun fillName(lastName: String, firstName: String, middleName: String) {
        lastNameEdit.setText(lastName)
        firstNameEdit.setText(firstName)
        middleNameEdit.setText(middleName)
    }

    override fun showProgress(message: String) {
        progressDialog = ProgressDialog(this, R.style.ProgressBarAlert).apply {
            setMessage(message)
        }
        // Not cancellable, so back or an outside touch cannot dismiss it; only hideProgress closes
        // it.
        progressDialog?.setCancelable(false)
        progressDialog?.show()
    }

    override fun hideProgress() {
        progressDialog?.dismiss()
    }

    override fun setScreenTitle(title: String) {
        setTitle(title)
    }

    // Closing is left to the presenter instead of the default finish.
    override fun finish() {
        // super.finish is not called, so whoever calls finish on this activity only reaches
        // clearSession.
        presenter.clearSession()
    }

    @OnClick(R.id.nextLayout)
    fun onNextClick() {
        // Only the phone field is sent; the name fields filled by fillName are not read here.
        presenter.authenticate(phoneEdit.text.toString())
    }

    companion object Launcher {
        private const val extra_json = "extra_json"
        /**
         * The model travels as JSON under extra_json and is parsed back in initialize.
         */
        fun createIntent(context: Context, sberIdPersonDataModel: SberIdPersonDataModel): Intent =
                IntentBuilder.createIntent(context, SberIdSignUpActivity::class.java,
                        arrayOf(extra_json to Gson().toJson(sberIdPersonDataModel)))
    }
}
