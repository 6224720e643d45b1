/*
 * Hosts the app's navigation drawer and swaps the screen shown in the navContainer area as drawer
 * items are tapped. refresh injects dependencies, links the toolbar to the drawer, binds the
 * presenter with a ProfileNavigator2 and opens the inspections list as the starting screen. Plain
 * menu items replace the container fragment themselves, set the toolbar title from
 * resourceProvider and close the drawer. The call, terms, company info, exit and profile items go
 * to navigationPresenter instead, which answers through the NavigationScreen methods below to show
 * or hide items, set captions or open call support. Some of those callbacks post their work to the
 * UI thread, while the rest write views directly.
 */
package ru.bradavik.asko.ui.fragments

import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import butterknife.BindView
import butterknife.OnClick
import com.google.android.material.navigation.NavigationView
import ui.fragment.MvpFragment
import ui.fragment.UserRuleFragment
import app.navigation.ProfileNavigator2
import app.presenter.InspectionListPresenter3
import androidx.core.os.bundleOf
import javax.inject.Inject
import ru.calcul.resoleasing.R
import ru.bradavik.asko.ui.activities.CallSupportFragment
import app.inspection2.LocalizedStrings
import app.scan.ui.NavigationScreen
import app.names.*

class NavigationFragment : MvpFragment<InspectionListPresenter3, ProfileNavigator2, NavigationScreen>(), NavigationScreen {

    @BindView(R.id.userProfileLayout) internal lateinit var userProfileLayout: View
    @BindView(R.id.companyInfoLayout) internal  lateinit var companyInfoLayout: View
    @BindView(R.id.callToSKLayout) internal  lateinit var callToSKLayout: View
    @BindView(R.id.termsLayout) internal lateinit var termsLayout: View
    // Filled by the inject call in refresh; as a lateinit it throws if read earlier, so every
    // click handler depends on refresh having run first.
    @Inject lateinit var navigationPresenter: InspectionListPresenter3
    @Inject lateinit var resourceProvider: LocalizedStrings

    @BindView(R.id.callToSKText) internal lateinit var callToSKText: TextView
    @BindView(R.id.termsText) internal lateinit var termsText: TextView
    @BindView(R.id.companyInfoText) internal lateinit var companyInfoText: TextView
    @BindView(R.id.myInspectionText) internal lateinit var myInspectionText: TextView
    @BindView(R.id.aboutText) internal lateinit var aboutText: TextView
    @BindView(R.id.exitText) internal lateinit var exitText: TextView
    @BindView(R.id.techSupportText) internal lateinit var techSupportText: TextView
    @BindView(R.id.settingsText) internal lateinit var settingsText: TextView

    @BindView(R.id.drawer_layout) internal lateinit var drawer: DrawerLayout
    @BindView(R.id.toolbar) internal lateinit var toolBar: Toolbar
    @BindView(R.id.nav_view) internal lateinit var navigationView: NavigationView


    override fun getSize(): Int {
        return R.layout.navigation_fragment
    }

    override fun refresh() {
        // Injection must come first, because the presenter handed to initPresenter and the
        // resourceProvider read by onMyInspectionLayoutClick below stay unset until this call.
        getAppComponent().inject(this)

        getBaseActivity().setupToolbar(toolBar)

        // Toolbar toggle that opens and closes the navigation drawer
        val toggle = ActionBarDrawerToggle(
                activity,
                drawer,
                toolBar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close)
        drawer.setDrawerListener(toggle)
        // syncState makes the toggle's icon match the drawer's current open or closed state.
        toggle.syncState()

        initPresenter(navigationPresenter, ProfileNavigator2(getBaseActivity()), this)
        // Opens the inspections list as the first screen by reusing its click handler, which also
        // sets the title and closes the drawer.
        onMyInspectionLayoutClick()
    }

    @OnClick(R.id.ruleLayout)
    fun onRuleLayoutClick(){
        // Needs an attached activity, since the !! throws when activity is null. The transaction
        // is not added to the back stack, so Back does not return to the previous screen.
        val transaction = activity!!.supportFragmentManager.beginTransaction()
        val fragment = UserRuleFragment::class.java.newInstance()
        fragment.setArguments(bundleOf())
        transaction.replace(R.id.navContainer, fragment).commit()
        toolBar.setTitle(resourceProvider.rules)
        drawer.closeDrawer(Gravity.START)
    }

    @OnClick(R.id.settingsLayout)
    fun onSettingsLayoutClick(){
        val transaction = activity!!.supportFragmentManager.beginTransaction()
        val fragment = SettingsFragment::class.java.newInstance()
        fragment.setArguments(bundleOf())
        transaction.replace(R.id.navContainer, fragment).commit()
        toolBar.setTitle(resourceProvider.settings)
        drawer.closeDrawer(Gravity.START)
    }

    @OnClick(R.id.supportLayout)
    fun onSupportLayoutClick(){
        val transaction = activity!!.supportFragmentManager.beginTransaction()
        // TechnicalSupportFragment is built by its own factory, unlike the other screens, so no
        // empty argument bundle is set here.
        transaction.replace(R.id.navContainer, TechnicalSupportFragment.factory.newInstance())

        transaction.commit()
        toolBar.setTitle(resourceProvider.notifyAboutError)
        drawer.closeDrawer(Gravity.START)
    }

    @OnClick(R.id.callToSKLayout)
    fun onCallToSKClick(){
        // This item and the terms and company info items below only call the presenter, which
        // decides what happens next.
        navigationPresenter.checkAppStatus()
    }

    @OnClick(R.id.termsLayout)
    fun onTermsClick(){
        navigationPresenter.checkFeedback()
    }

    @OnClick(R.id.companyInfoLayout)
    fun onCompanyInfoClick(){
        navigationPresenter.checkNotice()
    }

    @OnClick(R.id.aboutLayout)
    fun onAboutLayoutClick(){
        val transaction = activity!!.supportFragmentManager.beginTransaction()
        val fragment = AboutFragment::class.java.newInstance()
        fragment.setArguments(bundleOf())
        transaction.replace(R.id.navContainer, fragment).commit()
        toolBar.setTitle(resourceProvider.about)
        drawer.closeDrawer(Gravity.START)
    }

    @OnClick(R.id.exitLayout)
    fun onExitLayoutClick(){
        // Logout runs only from the positive button. The cancel button has a null listener, so it
        // only dismisses the dialog.
        AlertDialog.Builder(activity!!).setTitle(resourceProvider.warning)
                .setMessage(resourceProvider.exitFromAccount)
                .setPositiveButton(resourceProvider.yes) { _, _ -> onExitConfirmed() }
                .setNegativeButton(resourceProvider.cancel, null)
                .show()
    }

    private fun onExitConfirmed(){
        navigationPresenter.onLogout()
    }

    override fun showCallToSk(text: String) {
        // Posted through runOnUiThread so the presenter may call this from a background thread. If
        // the fragment has no activity, the update is dropped.
        activity?.runOnUiThread {
            showCallToSkOnUi(text)
        }
    }

    override fun hideCallToSk() {
        activity?.runOnUiThread {
            hideCallToSkOnUi()
        }
    }


    override fun showTerms(text: String) {
        activity?.runOnUiThread {
            showTermsOnUi(text)
        }
    }

    private fun showTermsOnUi(text: String){
        termsLayout.visibility = View.VISIBLE;
        termsText.text = text
    }

    private fun hideTermsOnUi(){
        termsLayout.visibility = View.GONE
    }

    private fun showCallToSkOnUi(text: String){
        callToSKLayout.visibility = View.VISIBLE;
        callToSKText.text = text
    }

    private fun hideCallToSkOnUi(){
        callToSKLayout.visibility = View.GONE
    }

    override fun hideTerms() {
        activity?.runOnUiThread {
            hideTermsOnUi()
        }
    }

    // Unlike showCallToSk, hideCallToSk, showTerms and hideTerms, this method and the setters
    // below touch views directly, so their callers must already be on the main thread.
    override fun showCompanyInfo(menuCaption: String) {
        companyInfoLayout.visibility = View.VISIBLE
        companyInfoText.text = menuCaption
    }

    override fun hideCompanyInfo() {
        companyInfoLayout.visibility = View.GONE
    }

    override fun setAboutText(text: String){
        aboutText.text = text;
    }

    override fun setExitText(text: String){
        exitText.text = text;
    }

    override fun setMyInspectionText(text: String) {
        myInspectionText.text = text
    }

    override fun setTechSupportText(text: String) {
        techSupportText.text = text
    }

    override fun setSettingsText(text: String) {
        settingsText.text = text
    }

    @OnClick(R.id.myInspectionLayout)
    fun onMyInspectionLayoutClick(){
        val transaction = activity!!.supportFragmentManager.beginTransaction()
        val fragment = InspectionsListFragment::class.java.newInstance()
        fragment.setArguments(bundleOf())
        // This is the only screen added with a tag, so the fragment manager can find it later with
        // findFragmentByTag.
        transaction.replace(R.id.navContainer, fragment, "inspection_list").commit()

        toolBar.setTitle(resourceProvider.myInspections)
        drawer.closeDrawer(Gravity.START)
    }

    override fun showUserProfile() {
        userProfileLayout.visibility = View.VISIBLE
    }

    override fun hideUserProfile() {
        userProfileLayout.visibility = View.GONE
    }


    @OnClick(R.id.userProfileLayout)
    fun onUserProfileLayoutClick() {
        // Closes the drawer first, then leaves the rest to the presenter's onCloseClicked.
        drawer.closeDrawer(Gravity.START)
        navigationPresenter.onCloseClicked()
    }

    // Called by the presenter rather than by a click, so the toolbar title comes from the caller
    // instead of resourceProvider.
    override fun openCallSupport(sublistTitle: String) {
        val transaction = activity!!.supportFragmentManager.beginTransaction()
        val fragment = CallSupportFragment::class.java.newInstance()
        fragment.setArguments(bundleOf())
        transaction.replace(R.id.navContainer, fragment).commit()
        toolBar.setTitle(sublistTitle)
        drawer.closeDrawer(Gravity.START)
    }

    // Public entry point for code outside this fragment to make the presenter push its state to
    // the view again. It reads navigationPresenter, so refresh must have run first.
    fun refreshPresenter(){
        navigationPresenter.updateViewState()
    }
}
