/*
 * Loads an inspection's contract, copies it into an editable request, lets the view's pickers,
 * spinners and text setters change that request, and posts it back on save. onStart (and refresh)
 * fetches the contract, and onContractLoaded builds contractRequest and the two status option
 * lists. renderContract then draws the whole form, while each picker result updates one field and
 * redraws either its own label or the form. Every edit method reads contractRequest, so none may
 * run before the first load succeeds. Subscriptions go into the base set and are dropped in
 * onDestroy.
 */
package app.presenter

import api.response.ContractDataResponse
import api.response.ReasonsResponse
import app.inspection2.InspectionInteractor
import app.model.ContractModel
import app.model.ContractRequestModel
import app.model.InsureTypeModel
import app.model.PeriodModel
import app.model.StatusModel
import app.navigation.DatePickerNavigator
import app.scan.ui.ContractView
import app.format.DateFormatter
import app.names.*

class ContractPresenter(private val inspectionInteractor: InspectionInteractor): BasePresenter<ContractView, DatePickerNavigator>() {

    // Set by the caller before onStart; the default 0 is passed to the interactor unchanged.
    var inspectionId: Long = 0

    // Contract
    private lateinit var contractModel: ContractModel
    private lateinit var contractRequest: ContractRequestModel

    // Status choices from the last load, looked up by the position passed to selectStartOption and
    // selectEndOption.
    private val startOptions = ArrayList<StatusModel>()
    private val endOptions = ArrayList<StatusModel>()

    var policy: InsureTypeModel? = null

    override fun onStart() {
        view.showLoading()
        // No schedulers are set here, so the callbacks run on whatever thread fetchContractObject
        // delivers on.
        val sub = inspectionInteractor.fetchContractObject(inspectionId)
            .subscribe({onContractLoaded(it)}, {onContractLoadError(it)})
        addSubscription(sub)
    }

    fun pickIssueDate() {
        val sub = router.pickDate(contractRequest.date).subscribe({ onIssueDateChanged(it) })
        addSubscription(sub)
    }

    fun pickStartDate() {
        // The picker is seeded with period.end, and onStartDateChanged stores the result back into
        // period.end.
        val sub = router.pickDate(contractRequest.period.end).subscribe({ onStartDateChanged(it) })
        addSubscription(sub)
    }

    fun pickEndDate() {
        val sub = router.pickDate(contractRequest.period.start).subscribe({ onEndDateChanged(it) })
        addSubscription(sub)
    }

    fun refresh() {
        onStart()
    }

    private fun onIssueDateChanged(date: String) {
        contractRequest.date = date
        renderContract()
    }

    private fun onStartDateChanged(date: String) {
        // Only the end-date label is redrawn; renderContract is not called, so the empty states
        // stay as they were.
        contractRequest.period.end = date
        showEndDate(date)
    }

    private fun onEndDateChanged(date: String) {
        contractRequest.period.start = date
        showStartDate(date)
    }

    fun	selectStartOption(position: Int) {
        // position must be within startOptions; otherwise the list throws
        // IndexOutOfBoundsException.
        contractRequest.contractStatusId = startOptions[position].idValue
        view.selectContractStatus(contractRequest.contractStatusId)
    }

    fun selectEndOption(position: Int) {
        contractRequest.paymentStatusId = endOptions[position].idValue
        view.selectPaymentStatus(contractRequest.paymentStatusId)
    }

    fun setSeries(series: String) {
        contractRequest.description = series
    }

    fun setNumber(number: String) {
        contractRequest.contractNumber = number
    }

    fun setNote(note: String) {
        contractRequest.contractSer = note
    }

    fun saveContract() {
        view.showLoading()

        val sub = inspectionInteractor.postContract(inspectionId, contractRequest)
            .subscribe({onContractSaved(it)}, {onContractSaveError(it)})
        addSubscription(sub)
    }

    private fun onContractLoaded(data: ContractDataResponse) {
        view.hideLoading()
        // data.data carries the option lists and data.contract the current values.
        val contract = data.data
        contractModel = data.contract

        val contractNumber = contractModel.contractNumber
        val series = contractModel.contractSer
        val date = contractModel.date
        val beginDate = contractModel.period.start
        val endDate = contractModel.period.end
        val contractDescription = contractModel.description
        // A missing status is sent and shown as id 0.
        val contractStatusId = contractModel.contractStatus?.idValue ?: 0
        val paymentStatusId = contractModel.paymentStatus?.idValue ?: 0

        // The request is a separate object, so edits change contractRequest while contractModel
        // keeps the loaded values.
        contractRequest = ContractRequestModel(contractNumber, series, date, PeriodModel(beginDate, endDate),
            contractDescription, contractStatusId, paymentStatusId)

        // Clearing first keeps refresh from appending duplicate options.
        startOptions.clear()
        startOptions.addAll(contract.contractStatus.values)
        endOptions.clear()
        endOptions.addAll(contract.paymentStatus.values)
        renderContract()
    }

    private fun onContractLoadError(e: Throwable) {
        e.printStackTrace()
        view.showLoadError()
    }

    private fun onContractSaved(it: ReasonsResponse?) {
        view.showMessage("Успех")
        router.finishWithResult()
    }

    private fun onContractSaveError(e: Throwable) {
        // Loading is hidden only on error; on success the screen is finished instead.
        view.hideLoading()
        view.showMessage("Ошибка отправки данных")
    }

    private fun renderContract() {
        // Only an exactly empty string counts as empty; whitespace shows as filled.
        if (contractRequest.contractNumber == "") {
            view.showNumberEmptyState()
        } else {
            view.hideNumberEmptyState()
        }
        if (contractRequest.date == "") {
            view.showDateEmptyState()
        } else {
            view.hideDateEmptyState()
        }
        if (contractRequest.description == "") {
            view.showDescriptionEmptyState()
        } else {
            view.hideDescriptionEmptyState()
        }

        view.showContractStatuses(contractRequest.contractStatusId, startOptions)
        view.showPaymentStatuses(contractRequest.paymentStatusId, endOptions)
        showStartDate(contractRequest.period.start)
        showEndDate(contractRequest.period.end)
        // A null policy or any other interface type hides the policy fields.
        if (policy?.interfaceType == InsureTypeModel.osagoInterfaceType) {
            view.showPolicyTitle("Полис")
            view.setPolicyStatus("Статус подписания полиса")
            view.showPolicyFields()
            view.showSeriesField("Серия", "Введите серию")
            view.showNumberField("Номер полиса", "Введите номер")

            view.showSeriesEditable()
            view.showNumberEditable()
            view.setSeriesText(contractRequest.contractSer)
        } else {
            view.hidePolicyFields()
        }

        val contractNumber = contractRequest.contractNumber
        // The date passed to setContractData uses the request format, while the period labels use
        // formatForView.
        val date = DateFormatter.formatForRequest(contractRequest.date)
        val description = contractRequest.description
        view.setContractData(contractNumber, date, description)
    }

    private fun showEndDate(date: String) {
        // An empty date shows the placeholder label and hides the clear control.
        if (date != "") {
            view.setEndDateText(DateFormatter.formatForView(date))
            view.showEndDateClear()
        } else {
            view.setEndDateText("Окончание")
            view.hideEndDateClear()
        }
    }

    private fun showStartDate(date: String) {
        if (date != "") {
            view.setStartDateText(DateFormatter.formatForView(date))
            view.showStartDateClear()
        } else {
            view.setStartDateText("Начало")
            view.hideStartDateClear()
        }
    }
}
