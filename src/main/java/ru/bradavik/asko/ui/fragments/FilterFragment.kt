/*
 * Runs the filter screen as an MVP view. refresh injects the FilterPresenter, binds it with a
 * DialogNavigator and this view, and sets up the toolbar. After that, every click handler and menu
 * action only forwards to the presenter. The presenter drives the screen back through the
 * FilterView callbacks: it switches between progress, content and network-error states, fills the
 * status checklist, and sets each criterion's text. Each criterion row (start date, finish date,
 * name, year, brand, model) has two ImageButtons, and every show method makes one of the pair
 * visible and hides the other.
 */
package ru.bradavik.asko.ui.fragments

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.model.StatusModel
import app.navigation.DialogNavigator
import app.presenter.FilterPresenter
import app.scan.ui.FilterView

import butterknife.BindView
import butterknife.OnClick

import javax.inject.Inject

import ru.calcul.resoleasing.R
import ru.bradavik.asko.ui.adapters.StepsCheckBoxRecyclerAdapter

import ui.fragment.MvpFragment

class FilterFragment : MvpFragment<FilterPresenter, DialogNavigator, FilterView>(), FilterView {

    @BindView(R.id.statusRecyclerView)
    lateinit var statusRecyclerView: RecyclerView
    @BindView(R.id.scrollView)
    lateinit var scrollView: NestedScrollView
    @BindView(R.id.progressBar)
    lateinit var progressBar: ProgressBar
    @BindView(R.id.emptyLayout)
    lateinit var emptyLayout: FrameLayout
    @BindView(R.id.errorText)
    lateinit var errorText: TextView
    @BindView(R.id.startInspectionNotButton)
    lateinit var startInspectionNotButton: ImageButton
    @BindView(R.id.finishInspectionNotButton)
    lateinit var finishInspectionNotButton: ImageButton
    @BindView(R.id.nameNotButton)
    lateinit var nameNotButton: ImageButton
    @BindView(R.id.yearNotButton)
    lateinit var yearNotButton: ImageButton
    @BindView(R.id.carBrandNotButton)
    lateinit var carBrandNotButton: ImageButton
    @BindView(R.id.carModelNotButton)
    lateinit var carModelNotButton: ImageButton
    @BindView(R.id.startInspectionButton)
    lateinit var startInspectionButton: ImageButton
    @BindView(R.id.finishInspectionButton)
    lateinit var finishInspectionButton: ImageButton
    @BindView(R.id.nameButton)
    lateinit var nameButton: ImageButton
    @BindView(R.id.yearButton)
    lateinit var yearButton: ImageButton
    @BindView(R.id.carBrandButton)
    lateinit var carBrandButton: ImageButton
    @BindView(R.id.carModelButton)
    lateinit var carModelButton: ImageButton
    @BindView(R.id.allCheckBox)
    lateinit var allCheckBox: CheckBox
    @BindView(R.id.sendingForReviewCheckBox)
    lateinit var sendingForReviewCheckBox: CheckBox

    @BindView(R.id.startInspectionDateText)
    lateinit var startInspectionDateText: TextView
    @BindView(R.id.finishInspectionDateText)
    lateinit var finishInspectionDateText: TextView
    @BindView(R.id.nameText)
    lateinit var nameText: TextView
    @BindView(R.id.autoStartYearText)
    lateinit var autoStartYearText: TextView
    @BindView(R.id.brandText)
    lateinit var brandText: TextView
    @BindView(R.id.modelText)
    lateinit var modelText: TextView
    @BindView(R.id.yearDescriptionText)
    lateinit var yearDescriptionText: TextView
    @BindView(R.id.modelDescriptionText)
    lateinit var modelDescriptionText: TextView
    @BindView(R.id.brandDescriptionText)
    lateinit var brandDescriptionText: TextView

    @BindView(R.id.modelLayout)
    lateinit var modelLayout: LinearLayout
    @BindView(R.id.autoYearLayout)
    lateinit var autoYearLayout: LinearLayout

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    /**
     * Filled by getAppComponent().inject inside refresh, not at construction, so any click or menu
     * callback that reads it before refresh has run throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: FilterPresenter

    override fun getSize(): Int = R.layout.filter_fragment

    override fun refresh() {
        // Injection has to come first because initPresenter and the navigation listener below both
        // read presenter.
        getAppComponent().inject(this)

        initPresenter(presenter, DialogNavigator(getBaseActivity()), this)

        // Without this, the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called, and the reset action never appears.
        setHasOptionsMenu(true)
        setupToolbar(toolbar, "Фильтр")
        getBaseActivity().supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The navigation icon closes the screen through the presenter rather than through the
        // activity's own up handling.
        toolbar.setNavigationOnClickListener { presenter.closeDialog() }
    }

    override fun showProgress() {
        scrollView.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
    }

    override fun showContent() {
        scrollView.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
    }

    override fun showNetworkError() {
        scrollView.visibility = View.GONE
        progressBar.visibility = View.GONE
        // emptyLayout is made visible only here; showProgress and showContent never touch it, so
        // it stays visible if either is called after an error.
        emptyLayout.visibility = View.VISIBLE
        errorText.text = "Проверьте сетевое соединение"
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first drops items already put in the menu by the activity or other fragments,
        // so only the filter menu's items are shown.
        menu.clear()
        inflater.inflate(R.menu.filter_menu, menu)
    }

    @OnClick(R.id.applyLayout)
    fun onApplyClick() {
        // Nothing is read from the views here: status checks reach the presenter one at a time
        // through addItem and removeItem, and the other criteria are set through the dialogs.
        presenter.dismissView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.reset_menu -> presenter.clearFilter()
        }
        // The reset case still returns the superclass result, so this method does not itself
        // report the item as consumed.
        return super.onOptionsItemSelected(item)
    }

    override fun showStatuses(statusList: List<StatusModel>, selectedId: Set<Long>) {
        // A new adapter is built on every call and replaces the old one. toMutableSet gives the
        // adapter its own copy, so toggling boxes never changes the caller's set; each change is
        // reported to the presenter instead.
        val adapter = StepsCheckBoxRecyclerAdapter(
                requireContext(),
                textItems = statusList,
                selectedIds = selectedId.toMutableSet(),
                checkListener = { presenter.addItem(it) },
                unCheckListener = { presenter.removeItem(it) }
        )
        statusRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The list sits inside the NestedScrollView, so nested scrolling is turned off and the
        // outer scroll view moves the whole form.
        statusRecyclerView.isNestedScrollingEnabled = false
        statusRecyclerView.adapter = adapter
    }

    /**
     * For each criterion, the plain button is shown by the show...Button or ...Prompt methods and
     * the Not variant by the show...NotButton or ...Description methods. Both buttons and the row
     * layout open the same dialog, so which one is visible changes only the look.
     */
    override fun showStartInspectionButton() {
        startInspectionButton.visibility = View.VISIBLE
        startInspectionNotButton.visibility = View.GONE
    }

    override fun showFinishInspectionButton() {
        finishInspectionButton.visibility = View.VISIBLE
        finishInspectionNotButton.visibility = View.GONE
    }

    override fun showNameButton() {
        nameButton.visibility = View.VISIBLE
        nameNotButton.visibility = View.GONE
    }

    override fun showYearPrompt() {
        // The description is reset to this fixed prompt, while showYearDescription writes the
        // presenter's text and swaps to yearNotButton.
        yearDescriptionText.text = "Выберите год"
        yearButton.visibility = View.VISIBLE
        yearNotButton.visibility = View.GONE
    }

    override fun showCarBrandButton() {
        carBrandButton.visibility = View.VISIBLE
        carBrandNotButton.visibility = View.GONE
    }

    /**
     * The brand row layout is a click target too, so a tap anywhere on the row opens the brand
     * dialog.
     */
    @OnClick(R.id.carBrandButton, R.id.carBrandNotButton, R.id.brandLayout)
    fun onBrandClick() {
        presenter.openBrandDialog()
    }

    override fun showModelPrompt() {
        modelDescriptionText.text = "Выберите модель"
        carModelButton.visibility = View.VISIBLE
        carModelNotButton.visibility = View.GONE
    }

    @OnClick(R.id.modelLayout, R.id.carModelButton, R.id.carModelNotButton)
    fun onModelClick() {
        presenter.openModelDialog()
    }

    override fun showStartInspectionNotButton() {
        startInspectionButton.visibility = View.GONE
        startInspectionNotButton.visibility = View.VISIBLE
    }

    override fun showFinishInspectionNotButton() {
        finishInspectionButton.visibility = View.GONE
        finishInspectionNotButton.visibility = View.VISIBLE
    }

    override fun showNameNotButton() {
        nameButton.visibility = View.GONE
        nameNotButton.visibility = View.VISIBLE
    }

    override fun showYearDescription(descriptionText: String) {
        yearDescriptionText.text = descriptionText
        yearButton.visibility = View.GONE
        yearNotButton.visibility = View.VISIBLE
    }

    override fun showBrandDescription(descriptionText: String) {
        brandDescriptionText.text = descriptionText
        carBrandButton.visibility = View.GONE
        carBrandNotButton.visibility = View.VISIBLE
    }

    override fun showModelDescription(descriptionText: String) {
        modelDescriptionText.text = descriptionText
        carModelButton.visibility = View.GONE
        carModelNotButton.visibility = View.VISIBLE
    }

    /**
     * modelLayout is also one of the click targets of onModelClick, so hiding it removes that tap
     * area along with the row.
     */
    override fun hideModelLayout() {
        modelLayout.visibility = View.GONE
    }

    override fun showModelLayout() {
        modelLayout.visibility = View.VISIBLE
    }

    override fun setFinishInspectionDate(text: String) {
        finishInspectionDateText.text = text
    }

    override fun setModel(text: String) {
        modelText.text = text
    }

    override fun showAutoYearLayout() {
        autoYearLayout.visibility = View.VISIBLE
    }

    override fun hideAutoYearLayout() {
        autoYearLayout.visibility = View.GONE
    }

    /**
     * This is the only setter that takes a nullable value; a null leaves the name field empty.
     */
    override fun setName(text: String?) {
        nameText.text = text
    }

    override fun setAutoStartYear(text: String) {
        autoStartYearText.text = text
    }

    override fun setStartInspectionDate(text: String) {
        startInspectionDateText.text = text
    }

    /**
     * The whole start-date row and both of its buttons lead to the same presenter call.
     */
    @OnClick(R.id.startInspectionButton, R.id.startInspectionNotButton, R.id.startInspectionDataLayout)
    fun onStartInspectionDateLayoutClick() {
        presenter.openStartDialog()
    }

    @OnClick(R.id.finishInspectionButton, R.id.finishInspectionNotButton, R.id.finishInspectionDataLayout)
    fun onFinishInspectionDateLayoutClick() {
        presenter.openFinishDialog()
    }

    @OnClick(R.id.nameButton, R.id.nameNotButton, R.id.personLayout)
    fun onNameClick() {
        presenter.openNameDialog()
    }

    @OnClick(R.id.autoYearLayout, R.id.yearButton, R.id.yearNotButton)
    fun onAutoYearLayoutClick() {
        presenter.openYearDialog()
    }

    override fun setBrand(text: String) {
        brandText.text = text
    }
}
