/*
 * Edits an inspection's contract: number, date, extra terms, policy period, status, payment status
 * and an optional policy serial. initialize reads the inspection id and insurance type from the
 * intent, hands them to ContractPresenter and attaches the presenter. It also wires each
 * EditInputField's apply listener to a presenter setter. From then on the presenter drives the
 * screen through the view callbacks: it switches between progress, error and content, fills text,
 * toggles each date row's buttons and builds the two radio lists. Clicks go back to presenter
 * methods.
 */
package ru.bradavik.asko.ui.activities

import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.InsureTypeModel
import app.model.ItemInfo
import app.model.StatusModel
import app.navigation.DatePickerNavigator
import app.presenter.ContractPresenter
import app.scan.ui.ContractView
import app.names.BoundView as BindView
import butterknife.OnClick
import javax.inject.Inject
import ru.calcul.resoleasing.R
import ru.bradavik.asko.ui.adapters.RadioButtonRecyclerViewAdapter
import ru.bradavik.asko.ui.views.EditInputField
import ui.base.BaseMvpActivity
import app.names.*
import app.util.IntentBuilder
import android.content.Context
import android.content.Intent

class ContractActivity : BaseMvpActivity<ContractPresenter, DatePickerNavigator, ContractView>(), ContractView {

    public override fun getLayoutId() = R.layout.contract_layout

    companion object {
        /**
         * These extra keys are shared by createIntent and initialize.
         */
        private const val EXTRA_INSURE_TYPE = "extra_insure_type"
        private const val EXTRA_ID = "extra_id"

        /**
         * The contract editor of the inspection; insureType (the inspection's insurance type)
         * decides whether the OSAGO policy fields are shown. Started for a result: RESULT_OK once
         * the contract is saved.
         */
        fun createIntent(context: Context, inspectionId: Long, insureType: InsureTypeModel?): Intent =
            IntentBuilder.build(context, ContractActivity::class.java, EXTRA_ID to inspectionId, EXTRA_INSURE_TYPE to insureType)
    }

    @Inject
    lateinit var presenter: ContractPresenter
    @BindView
    lateinit var mToolbar: Toolbar
    @BindView
    lateinit var titleText: TextView
    @BindView
    lateinit var statusTitleText: TextView

    @BindView
    lateinit var contractNumberField: EditInputField
    @BindView
    lateinit var contractDateText: TextView
    @BindView
    lateinit var contractDateEditButton: ImageButton
    @BindView
    lateinit var contractDateSetButton: ImageButton

    @BindView
    lateinit var contractTextField: EditInputField


    @BindView
    lateinit var periodStartText: TextView
    @BindView
    lateinit var periodStartEditButton: ImageButton
    @BindView
    lateinit var periodStartSetButton: ImageButton


    @BindView
    lateinit var periodEndText: TextView
    @BindView
    lateinit var periodEndEditButton: ImageButton
    @BindView
    lateinit var periodEndSetButton: ImageButton

    @BindView
    lateinit var statusRecyclerView: RecyclerView

    @BindView
    lateinit var paymentRecyclerView: RecyclerView

    @BindView
    lateinit var serialPolicyField: EditInputField

    @BindView
    lateinit var serialPolicyLayout: LinearLayout

    @BindView
    lateinit var scrollView: View

    @BindView
    lateinit var progressBar: View

    @BindView
    lateinit var loadingErrorLayout: View


    /**
     * Set only by showStatusOptions and showPaymentStatusOptions; selectStatus and
     * selectPaymentStatus throw if they are called before those.
     */
    private lateinit var statusAdapter: RadioButtonRecyclerViewAdapter
    private lateinit var paymentStatusAdapter: RadioButtonRecyclerViewAdapter


    /**
     * Builds a radio adapter for one list, attaches it to the given RecyclerView and returns it so
     * the caller can keep it for later selection changes.
     */
    private fun bindRadioAdapter(
        view: RecyclerView,
        values: List<ItemInfo>,
        selectedId: Long,
        handleSelection: (Int) -> Unit
    ) : RadioButtonRecyclerViewAdapter {
        val adapter = RadioButtonRecyclerViewAdapter(
            this,
            selectedId,
            values,
            handleSelection
        )
        with(view) {
            // Turning off nested scrolling stops the list from dispatching nested scroll events to
            // its parent.
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(this@ContractActivity)
            // this.adapter is the RecyclerView's property; the right side is the local adapter
            // built above.
            this.adapter = adapter
        }
        return adapter
    }

    override fun selectStatus(id: Long) {
        // notifyDataSetChanged rebinds every row, so all rows are redrawn against the new
        // selectedId.
        statusAdapter.selectedId = id
        statusAdapter.notifyDataSetChanged()
    }

    override fun showTitle(text: String) {
        titleText.text = text
    }

    /**
     * Each date row shows exactly one of its two buttons: the set button while editing and the
     * edit button otherwise. The period start and end rows below follow the same pattern.
     */
    override fun showDateEditing() {
        contractDateEditButton.visibility = View.GONE
        contractDateSetButton.visibility = View.VISIBLE
    }

    override fun showPeriodEndDate(date: String) {
        periodEndText.text = date
    }

    override fun fillContract(contractNumber: String, date: String, description: String) {
        contractNumberField.setValueText(contractNumber)
        contractDateText.text = date
        contractTextField.setValueText(description)
    }

    override fun showPeriodStartEditing() {
        periodStartSetButton.visibility = View.VISIBLE
        periodStartEditButton.visibility = View.GONE
    }

    override fun hidePeriodStartEditing() {
        periodStartSetButton.visibility = View.GONE
        periodStartEditButton.visibility = View.VISIBLE
    }

    override fun initialize() {
        navigator.attachView(this)
        // A missing id reads as 0.
        presenter.inspectionId = intent.getLongExtra(EXTRA_ID, 0)
        // The extra must be an InsureTypeModel or absent. A missing extra gives null, and any
        // other type throws ClassCastException.
        presenter.setInsureType(intent.getSerializableExtra(EXTRA_INSURE_TYPE) as InsureTypeModel?)
        // The presenter's fields are set before attaching, so they are in place by the time the
        // presenter starts.
        attachPresenter(
            presenter,
            DatePickerNavigator(this),
            this
        )
        setupToolbar(mToolbar)
        bindViews()

        title = "Редактирование"

        // These are fixed titles and hints for the two text fields; the presenter can replace the
        // number field's pair through showContractNumber.
        contractNumberField.setTitleAndDescription(
            "Номер договора",
            "Ведите номер договора"
        )
        contractTextField.setTitleAndDescription(
            "Дополнительные условия",
            "Ведите дополнительные условия"
        )

        // Each field's apply listener forwards the entered text to a presenter setter, and nothing
        // is stored in the activity.
        contractNumberField.setOnApplyEditListener {
            presenter.setNumber(it)
        }
        contractTextField.setOnApplyEditListener {
            presenter.setSeries(it)
        }
        serialPolicyField.setOnApplyEditListener {
            presenter.setNote(it)
        }
    }

    @OnClick
    fun onContractDateClick() {
        presenter.pickIssueDate()
    }

    override fun selectPaymentStatus(id: Long) {
        paymentStatusAdapter.selectedId = id
        paymentStatusAdapter.notifyDataSetChanged()
    }

    override fun hideDateEditing() {
        contractDateEditButton.visibility = View.VISIBLE
        contractDateSetButton.visibility = View.GONE
    }

    /**
     * Progress, error and content are mutually exclusive: each of these three methods makes one of
     * progressBar, loadingErrorLayout and scrollView visible and hides the other two.
     */
    override fun showProgress() {
        scrollView.visibility = View.GONE
        loadingErrorLayout.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
    }

    override fun showError() {
        progressBar.visibility = View.GONE
        scrollView.visibility = View.GONE
        loadingErrorLayout.visibility = View.VISIBLE
    }

    /**
     * Applies the number field's all-caps filter; closeSerialPolicyEdit does the same for the
     * serial field.
     */
    override fun closeNumberEdit() {
        contractNumberField.setAllCapsFilter()
    }

    override fun showContent() {
        loadingErrorLayout.visibility = View.GONE
        progressBar.visibility = View.GONE
        scrollView.visibility = View.VISIBLE
    }

    /**
     * Does nothing, so the current layout stays as it is.
     */
    override fun onEmpty() {

    }

    @OnClick
    fun onSaveClick() {
        presenter.saveContract()
    }

    /**
     * Shows or hides the whole serial policy block, not only its input field.
     */
    override fun showSerialPolicy() {
        serialPolicyLayout.visibility = View.VISIBLE
    }

    @OnClick
    fun onPeriodStartClick() {
        presenter.pickEndDate()
    }

    @OnClick
    fun onRepeatClick() {
        presenter.refresh()
    }

    override fun showPeriodEndEditing() {
        periodEndSetButton.visibility = View.VISIBLE
        periodEndEditButton.visibility = View.GONE
    }

    override fun showPeriodStartDate(date: String) {
        periodStartText.text = date
    }

    override fun hidePeriodEndEditing() {
        periodEndSetButton.visibility = View.GONE
        periodEndEditButton.visibility = View.VISIBLE
    }

    override fun showSerialNumber(contractSer: String) {
        serialPolicyField.setValueText(contractSer)
    }

    override fun showContractNumber(text: String, description: String) {
        contractNumberField.setTitleAndDescription(text, description)
    }

    override fun hideSerialPolicy() {
        serialPolicyLayout.visibility = View.GONE
    }

    override fun closeSerialPolicyEdit() {
        serialPolicyField.setAllCapsFilter()
    }

    override fun showSerialPolicyField(text: String, description: String) {
        serialPolicyField.setTitleAndDescription(text, description)
    }



    @OnClick
    fun onPeriodEndClick() {
        presenter.pickStartDate()
    }

    /**
     * Builds a new adapter on every call and replaces the stored one. StatusModel values fit the
     * List<ItemInfo> parameter because Kotlin's List is covariant and StatusModel is an ItemInfo.
     */
    override fun showStatusOptions(selectedId: Long, values: List<StatusModel>) {
        statusAdapter = bindRadioAdapter(
            statusRecyclerView,
            values,
            selectedId
        ) {
            // The Int the adapter reports for a tap goes to the presenter unchanged.
            presenter.selectStartOption(it)
        }
    }

    /**
     * Works like showStatusOptions, but for the payment list, and the reported Int goes to
     * selectEndOption.
     */
    override fun showPaymentStatusOptions(selectedId: Long, values: List<StatusModel>) {
        paymentStatusAdapter = bindRadioAdapter(
            paymentRecyclerView,
            values,
            selectedId
        ) {
            presenter.selectEndOption(it)
        }
    }

    override fun showStatusTitle(title: String) {
        statusTitleText.text = title
    }

    /**
     * These three callbacks do nothing and leave the screen unchanged.
     */
    override fun onDataEmpty() {
    }

    override fun onCancel() {
    }

    override fun onRetry() {

    }

}
