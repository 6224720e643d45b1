package app.scan.ui

/**
 * Contract for completing a partner-ID sign-up with a phone number.
 */
interface SberIdContractView : BaseView {
    fun setScreenTitle(title: String)
    fun fillName(lastName: String, firstName: String, middleName: String)
    fun showProgress(message: String)
    fun hideProgress()
}
