package app.scan.ui

import app.model.StatusModel

/**
 * Editing the contract of an inspection (ContractActivity, ContractPresenter): number, date,
 * additional terms, the period, contract and payment statuses and, for an OSAGO policy, its
 * series. Each date shows a set button while it is empty and an edit button once it is set.
 * showMessage is BaseActivity's.
 */
interface ContractView : BaseView {
    fun showProgress()
    fun showContent()
    fun showError()
    fun showMessage(message: String)
    fun showTitle(text: String)
    fun fillContract(contractNumber: String, date: String, description: String)
    fun showContractNumber(text: String, description: String)
    fun closeNumberEdit()

    /** The contract date is empty: its set button is shown. */
    fun showDateEditing()
    fun hideDateEditing()
    fun showPeriodStartDate(date: String)
    fun showPeriodStartEditing()
    fun hidePeriodStartEditing()
    fun showPeriodEndDate(date: String)
    fun showPeriodEndEditing()
    fun hidePeriodEndEditing()
    fun showStatusTitle(title: String)
    fun showStatusOptions(selectedId: Long, values: List<StatusModel>)
    fun selectStatus(id: Long)
    fun showPaymentStatusOptions(selectedId: Long, values: List<StatusModel>)
    fun selectPaymentStatus(id: Long)
    fun showSerialPolicy()
    fun hideSerialPolicy()
    fun showSerialPolicyField(text: String, description: String)
    fun showSerialNumber(contractSer: String)
    fun closeSerialPolicyEdit()

    /** Empty states of the number and terms fields; the input fields show them themselves. */
    fun onEmpty()
    fun onDataEmpty()
    fun onCancel()
    fun onRetry()

    // ContractPresenter's names for the members above.
    fun showLoading() = showProgress()
    fun hideLoading() = showContent()
    fun showLoadError() = showError()
    fun selectContractStatus(id: Long) = selectStatus(id)
    fun showContractStatuses(selectedId: Long, values: List<StatusModel>) = showStatusOptions(selectedId, values)
    fun showPaymentStatuses(selectedId: Long, values: List<StatusModel>) = showPaymentStatusOptions(selectedId, values)
    fun showNumberEmptyState() = onEmpty()
    fun hideNumberEmptyState() = onDataEmpty()
    fun showDateEmptyState() = showDateEditing()
    fun hideDateEmptyState() = hideDateEditing()
    fun showDescriptionEmptyState() = onCancel()
    fun hideDescriptionEmptyState() = onRetry()
    fun setContractData(contractNumber: String, date: String, description: String) = fillContract(contractNumber, date, description)
    fun showPolicyTitle(title: String) = showTitle(title)
    fun setPolicyStatus(title: String) = showStatusTitle(title)
    fun showPolicyFields() = showSerialPolicy()
    fun hidePolicyFields() = hideSerialPolicy()
    fun showSeriesField(text: String, description: String) = showSerialPolicyField(text, description)
    fun showNumberField(text: String, description: String) = showContractNumber(text, description)
    fun showSeriesEditable() = closeSerialPolicyEdit()
    fun showNumberEditable() = closeNumberEdit()
    fun setSeriesText(contractSer: String) = showSerialNumber(contractSer)
    fun setStartDateText(text: String) = showPeriodStartDate(text)
    fun setEndDateText(text: String) = showPeriodEndDate(text)
    fun showStartDateClear() = hidePeriodStartEditing()
    fun hideStartDateClear() = showPeriodStartEditing()
    fun showEndDateClear() = hidePeriodEndEditing()
    fun hideEndDateClear() = showPeriodEndEditing()
}
