package app.scan.ui

/**
 * Contract of the drawer (NavigationFragment): menu captions, and the optional entries for calling
 * support, the tariff terms, the company info and the user profile header.
 */
interface NavigationScreen : BaseView {
    fun showCallToSk(text: String)
    fun hideCallToSk()
    fun showTerms(text: String)
    fun hideTerms()
    fun showCompanyInfo(menuCaption: String)
    fun hideCompanyInfo()
    fun setAboutText(text: String)
    fun setExitText(text: String)
    fun setMyInspectionText(text: String)
    fun setTechSupportText(text: String)
    fun setSettingsText(text: String)
    fun showUserProfile()
    fun hideUserProfile()
    fun openCallSupport(sublistTitle: String)
}
