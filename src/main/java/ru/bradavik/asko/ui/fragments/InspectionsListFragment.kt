/*
 * Shows a list of inspections, with a search bar, empty and error states, an upload status panel
 * and a service progress view, and takes its orders from InspectionListPresenter through the
 * SetItemsView callbacks it implements. refresh() injects dependencies, links the presenter and
 * navigator to this fragment and registers a local broadcast receiver. deselectSetItems() builds
 * the list adapter, and onCreateOptionsMenu() wires the search field so that its events go to the
 * presenter. The presenter then calls the show/hide methods, which toggle visibility among the
 * list, the empty, error and new-inspection layouts, the search variants and the status panel. The
 * shared state is fabShown, searchExpanded, searchMenuItem and the lateinit adapter, which must
 * exist before any callback that touches it.
 */
package ru.bradavik.asko.ui.fragments

import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.BindViews
import butterknife.OnClick
import com.github.clans.fab.FloatingActionButton
import app.inspection.flow.InspectionFlowController
import ui.fragment.MvpFragment
import javax.inject.Inject
import kotlin.math.abs
import app.model.InspectionModel
import app.model.ServiceMediaProgressEvent
import app.model.ServiceMetaProgressEvent
import app.navigation.MainScreenNavigator
import app.network.PhotoLoader
import app.presenter.InspectionListPresenter
import ru.calcul.resoleasing.R
import ru.bradavik.asko.ui.ServiceLoadingProgressView
import ru.bradavik.asko.ui.activities.InspectionDetailActivity
import ru.bradavik.asko.ui.adapters.InspectionsRecyclerAdapter
import ru.bradavik.asko.ui.adapters.SearchVariantsRecyclerAdapter
import ru.bradavik.asko.ui.views.FeedbackButtonView
import app.session.SessionManager
import app.inspection2.LocalizedStrings
import app.inspection2.TimeTextFormatter
import app.scan.ui.SetItemsView
import app.names.*

class InspectionsListFragment : MvpFragment<InspectionListPresenter, MainScreenNavigator, SetItemsView>(), SetItemsView {

    // Gates the scroll listener, so the FAB reacts to scrolling only after hideSetMenu() sets this
    // to true; refresh(), clearSet(), refreshSet() and search expansion set it back to false.
    private var fabShown = false
    // Created by showSetEmpty() and dismissed by undoSet(); stays null until the first
    // showSetEmpty(), which is why undoSet() uses a safe call.
    private var progressDialog: ProgressDialog? = null
    // Set to true on search expansion, in refreshSet() and in showSetItems(); reset to false only
    // when the search collapses while the presenter is inactive. showSetItems() reads it so it
    // expands the action view only once.
    private var searchExpanded = false
    // Assigned only in deselectSetItems(); showSetItems, showSetFlag, showSetLoading,
    // showSetPairValue and showSetToggle throw UninitializedPropertyAccessException if they run
    // before it.
    lateinit var adapter: InspectionsRecyclerAdapter

    @BindView(R.id.fab)
    lateinit var fab: FloatingActionButton
    @BindView(R.id.frameLayout)
    lateinit var frameLayout: FrameLayout
    @BindView(R.id.repeatLayout)
    lateinit var repeatLayout: View
    @BindView(R.id.emptyLayout)
    lateinit var emptyLayout: FrameLayout
    @BindView(R.id.newInspectionLayout)
    lateinit var newInspectionLayout: LinearLayout
    @BindView(R.id.newInspectionSearchLayout)
    lateinit var newInspectionSearchLayout: View
    @BindView(R.id.inspectionListEmptyLayout)
    lateinit var inspectionListEmptyLayout: LinearLayout
    @BindView(R.id.errorEmptyLayout)
    lateinit var errorEmptyLayout: LinearLayout
    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView
    @BindView(R.id.swipeRefreshLayout)
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    @BindView(R.id.searchEmptyResultLayout)
    lateinit var searchEmptyResultLayout: View
    @BindView(R.id.searchApplyLayout)
    lateinit var searchApplyLayout: LinearLayout
    @BindView(R.id.searchVariantsLayout)
    lateinit var searchVariantsLayout: View
    @BindView(R.id.searchVariantsRecyclerView)
    lateinit var searchVariantsRecyclerView: RecyclerView
    // Binds the same three layouts that are also bound one by one below; each status method hides
    // all three through this list and then shows exactly one.
    @BindViews(R.id.waitConnectionLayout, R.id.allFilesSentLayout, R.id.sendingFilesLayout)
    lateinit var statusViews: List<View>
    @BindView(R.id.sendingStatusLayout)
    lateinit var sendingStatusLayout: View
    @BindView(R.id.waitConnectionLayout)
    lateinit var waitConnectionLayout: View
    @BindView(R.id.allFilesSentLayout)
    lateinit var allFilesSentLayout: View
    @BindView(R.id.sendingFilesLayout)
    lateinit var sendingFilesLayout: View
    @BindView(R.id.sendingProcessWaitConnectionTitle)
    lateinit var sendingProcessWaitConnectionTitle: TextView
    @BindView(R.id.sendingProcessWaitConnectionText)
    lateinit var sendingProcessWaitConnectionText: TextView
    @BindView(R.id.sendingProcessAllDataSentText)
    lateinit var sendingProcessAllDataSentText: TextView
    @BindView(R.id.progressText)
    lateinit var progressText: TextView
    @BindView(R.id.alertText)
    lateinit var alertText: TextView
    @BindView(R.id.filesProgressBar)
    lateinit var filesProgressBar: ProgressBar
    @BindView(R.id.errorTitleText)
    lateinit var errorTitleText: TextView
    @BindView(R.id.errorText)
    lateinit var errorText: TextView
    @BindView(R.id.serviceLoadingProgressView)
    lateinit var serviceLoadingProgressView: ServiceLoadingProgressView
    // This field and the other @Inject fields are filled by getAppComponent().inject(this) in
    // refresh(); reading any of them earlier throws.
    @Inject
    lateinit var appState: SessionManager
    @Inject
    lateinit var newInspection2Factory: InspectionFlowController
    @Inject
    lateinit var feedbackButton: FeedbackButtonView
    @Inject
    lateinit var imageLoader: PhotoLoader
    @Inject
    lateinit var resourceProvider: LocalizedStrings
    @Inject
    lateinit var textFormatter: TimeTextFormatter

    // Built lazily and once, by initSearchVariants().
    private var searchVariantsAdapter: SearchVariantsRecyclerAdapter? = null
    // Set in onCreateOptionsMenu(); until the menu exists it is null, so code that reads it either
    // uses safe calls or catches the resulting exception.
    private var searchMenuItem: MenuItem? = null

    @Inject
    lateinit var presenter: InspectionListPresenter

    /**
     * Any local broadcast with the action "inspections" reloads the list. The receiver is
     * registered at the end of refresh() and unregistered in onDestroy().
     */
    private val updateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Reloads through the presenter, so the presenter must already be initialised, which
            // refresh() does before it registers this receiver.
            presenter.reloadInspections()
        }
    }

    override fun getSize(): Int {
        // Returns a layout resource id, not a count; the base fragment inflates it.
        return R.layout.inspections_list_fragment
    }

    @OnClick(R.id.fab)
    fun onFabClick() {
        presenter.createNewInspection()
    }

    @OnClick(R.id.repeatLayout)
    fun onRepeatClick() {
        // The view this listens on is made visible only by showSetPairValue(), so a retry is
        // offered only after that error.
        presenter.refreshList()
    }

    override fun refresh() {
        // Without this, onCreateOptionsMenu() is never called and the search UI is never built.
        setHasOptionsMenu(true)
        // Must come before initPresenter, because both presenter and newInspection2Factory are
        // injected here.
        getAppComponent().inject(this)
        initPresenter(presenter,
                MainScreenNavigator(getBaseActivity(), this, newInspection2Factory), this)
        // activity!! throws if the fragment is not attached at this point.
        feedbackButton.attach(activity!!, frameLayout)
        val window = activity!!.window
        window.addFlags(Integer.MIN_VALUE)
        window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.colorPrimaryDark)

        errorEmptyLayout.visibility = View.GONE
        inspectionListEmptyLayout.visibility = View.GONE
        // The outer empty container is shown while both inner empty/error layouts start hidden;
        // later presenter callbacks choose which one appears.
        emptyLayout.visibility = View.VISIBLE

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Small movements are ignored: dy = 3 does nothing, dy = 10 hides the FAB and dy =
                // -10 shows it again, and only while fabShown is true.
                if (abs(dy) > 4 && fabShown) {
                    if (dy > 0) {
                        fab.hide(true)
                    } else {
                        fab.show(true)
                    }
                }
            }
        })

        fabShown = false
        // Hidden without animation and with fabShown false, so scrolling cannot reveal the FAB
        // until hideSetMenu() runs.
        fab.hide(false)
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(updateReceiver, IntentFilter("inspections"))
    }

    override fun showSetEmpty() {
        // A new dialog is made on every call and the field is overwritten, so undoSet() dismisses
        // only the most recent one; it cannot be cancelled by the user.
        progressDialog = ProgressDialog(activity, R.style.ProgressBarAlert)
        progressDialog!!.setMessage(resourceProvider.loading)
        progressDialog!!.setCancelable(false)
        progressDialog!!.show()
    }

    override fun showSetMessage(searchText: String) {
        try {
            // If searchMenuItem is null or its action view is not a FrameLayout, the cast throws
            // and the catch below swallows it, leaving the text unchanged.
            val searchViewEdit = (searchMenuItem?.actionView as FrameLayout)
                    .findViewById<EditText>(R.id.editText)
            searchViewEdit.setText(searchText)
        } catch (exception: Exception) {
            // The search field may not be available yet
        }
    }

    // The list and status panel are hidden and the empty search result and new-inspection prompt
    // shown in every case; show decides only the search-specific part of the prompt.
    override fun setSetEnabled(show: Boolean) {
        recyclerView.visibility = View.GONE
        sendingStatusLayout.visibility = View.GONE
        searchEmptyResultLayout.visibility = View.VISIBLE
        newInspectionLayout.visibility = View.VISIBLE
        fab.hide(false)
        if (show) {
            newInspectionSearchLayout.visibility = View.VISIBLE
        } else {
            newInspectionSearchLayout.visibility = View.GONE
        }
    }

    override fun showSetNames(items: List<String>) {
        recyclerView.visibility = View.GONE
        searchVariantsLayout.visibility = View.VISIBLE
        // initSearchVariants() guarantees the adapter exists, so both null checks below always
        // pass after it.
        initSearchVariants()
        if (searchVariantsAdapter != null) {
            searchVariantsAdapter!!.replaceItems(items)
        }
        if (searchVariantsAdapter != null) {
            searchVariantsAdapter!!.notifyDataSetChanged()
        }
    }

    override fun showSetFlag(text: String, showCreateInspection: Boolean) {
        if (inspectionListEmptyLayout.childCount > 0) {
            adapter.footerVisible = false
            adapter.notifyDataSetChanged()
            swipeRefreshLayout.visibility = View.GONE
            swipeRefreshLayout.isRefreshing = false
            recyclerView.visibility = View.GONE
            errorEmptyLayout.visibility = View.VISIBLE
            errorText.text = resourceProvider.noInspectionForContinue
            inspectionListEmptyLayout.visibility = View.VISIBLE
            fab.show(true)
            newInspectionLayout.visibility = View.VISIBLE
            repeatLayout.visibility = View.GONE
        } else {
            showSetToggle(text, showCreateInspection)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.search_menu, menu)
        searchMenuItem = menu.findItem(R.id.action_search)
        if (searchMenuItem != null) {
            // Menu visibility follows appState; hideSetLoading() later shows the item again
            // without checking this.
            searchMenuItem!!.isVisible = !appState.isSearchDisabled()
        }

        // Throws if the menu has no action_search item or if its action view is not a FrameLayout;
        // the listeners below all depend on these views.
        val searchView = searchMenuItem?.actionView as FrameLayout
        val searchViewClear = searchView.findViewById<ImageView>(R.id.action_close)
        val searchViewEdit = searchView.findViewById<EditText>(R.id.editText)

        searchMenuItem!!.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {

            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                // Expanding hides the FAB and the list container, disables pull-to-refresh and
                // starts search mode in the presenter; the container stays hidden until a callback
                // such as showSetItems() or refreshSet() shows it again.
                searchViewClear.visibility = View.GONE
                searchApplyLayout.visibility = View.VISIBLE
                searchExpanded = true
                if (!fab.isHidden) {
                    fabShown = false
                    fab.hide(false)
                    fab.visibility = View.GONE
                }
                swipeRefreshLayout.isRefreshing = true
                swipeRefreshLayout.visibility = View.GONE
                swipeRefreshLayout.isEnabled = false
                searchViewEdit.requestFocus()
                presenter.startSearch()
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                // Both branches return true, so the action view always collapses. While
                // presenter.isActive is true, the text, the layouts and the presenter search
                // state are left as they are.
                if (!presenter.isActive) {
                    searchViewEdit.setText(null)
                    searchViewClear.visibility = View.GONE
                    searchExpanded = false
                    swipeRefreshLayout.isRefreshing = false
                    swipeRefreshLayout.visibility = View.VISIBLE
                    swipeRefreshLayout.isEnabled = true
                    searchApplyLayout.visibility = View.GONE
                    searchEmptyResultLayout.visibility = View.GONE
                    presenter.resetState()
                    presenter.clearSearch()
                    getBaseActivity().hideKeyboard()
                    return true
                } else {
                    return true
                }
            }
        })

        // Clearing the text fires onTextChanged with an empty value, which disables the apply row
        // and hides this button; the keyboard is then shown for new input.
        searchViewClear.setOnClickListener { v ->
            searchViewEdit.requestFocus()
            searchViewEdit.setText(null)
            val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(searchViewEdit, InputMethodManager.SHOW_IMPLICIT)
        }

        searchViewEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // With empty text the apply row can't be clicked, so presenter.applySearch() is
                // never reached with an empty query from the apply row.
                if (s.isEmpty()) {
                    searchApplyLayout.isClickable = false
                    searchApplyLayout.isEnabled = false
                    searchViewClear.visibility = View.GONE
                    return
                }
                searchApplyLayout.isClickable = true
                searchApplyLayout.isEnabled = true
                searchViewClear.visibility = View.VISIBLE
                // The listener is replaced on every non-empty change and reads the field when
                // clicked, so it always applies the current text.
                searchApplyLayout.setOnClickListener { _ ->
                    getBaseActivity().hideKeyboard()
                    searchViewEdit.setSelection(0)
                    // Dropping focus triggers the focus listener's else branch below, which
                    // unpauses the presenter and hides the variants through reloadSet().
                    searchViewEdit.clearFocus()
                    searchViewClear.visibility = View.GONE
                    presenter.applySearch(searchViewEdit.text.toString())
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        searchViewEdit.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Gaining focus asks the presenter to load saved inspections, which can lead to
                // showSetNames() showing variants.
                presenter.loadSavedInspections()
                if (searchViewEdit.text.isNotEmpty()) {
                    searchViewClear.visibility = View.VISIBLE
                } else {
                    searchViewClear.visibility = View.GONE
                }
            } else {
                searchViewClear.visibility = View.GONE
                presenter.setPaused(false)
                reloadSet()
            }
        }

        // A click repeats the load, covering taps on a field that already has focus and so gets no
        // focus change.
        searchViewEdit.setOnClickListener { presenter.loadSavedInspections() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the filter item is handled here; every other item goes to the base class.
        if (item.itemId == R.id.action_filter) {
            presenter.onFilterClick()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // Pairs with the registration at the end of refresh().
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(updateReceiver)
        super.onDestroy()
    }

    override fun refreshSet() {
        // Puts the screen into search mode: the list container and variants are shown, the
        // empty/error layouts and status panel (via closeSet()) are hidden, and a visible FAB is
        // removed.
        searchExpanded = true
        swipeRefreshLayout.isRefreshing = false
        swipeRefreshLayout.visibility = View.VISIBLE
        searchVariantsLayout.visibility = View.VISIBLE
        errorEmptyLayout.visibility = View.GONE
        inspectionListEmptyLayout.visibility = View.GONE
        searchEmptyResultLayout.visibility = View.GONE
        searchApplyLayout.visibility = View.VISIBLE
        closeSet()
        if (!fab.isHidden) {
            clearSet()
            fabShown = false
            fab.hide(false)
            fab.visibility = View.GONE
        }
    }

    override fun sortSet() {
        searchApplyLayout.visibility = View.GONE
    }

    override fun undoSet() {
        // Safe call, since showSetEmpty() may never have run.
        progressDialog?.dismiss()
    }

    override fun redoSet() {
        serviceLoadingProgressView.visibility = View.VISIBLE
        serviceLoadingProgressView.showErrorState()
    }

    override fun hideSetMenu() {
        // Despite its name this shows the FAB and lets the scroll listener toggle it from now on.
        fabShown = true
        fab.visibility = View.VISIBLE
    }

    override fun showSetMenu() {
        // Despite its name this hides the service progress view.
        serviceLoadingProgressView.visibility = View.GONE
    }

    override fun showSetFooter(footer: String?) {

    }

    override fun collapseSearch() {
        // Collapsing runs onMenuItemActionCollapse(), whose reset happens only when the presenter
        // is inactive.
        searchMenuItem?.collapseActionView()
    }

    override fun showSetItems(items: List<InspectionModel>, shouldScroll: Boolean, string: String?, showLoadMoreButton: Boolean, showLoadingInProgress: Boolean) {
        // With shouldScroll true, the search is opened if needed; expandActionView() runs
        // onMenuItemActionExpand(), which hides the list container and calls
        // presenter.startSearch(), and the code below shows the container again.
        if (shouldScroll) {
            if (!searchExpanded) {
                searchExpanded = true
                searchMenuItem!!.expandActionView()
            }
            val searchViewEdit = (searchMenuItem?.actionView as FrameLayout)
                    .findViewById<EditText>(R.id.editText)
            // The field is filled only when empty, so text the user already typed is not
            // overwritten.
            if (searchViewEdit.text.toString().isEmpty()) {
                searchViewEdit.setText(string)
            }
            // The apply row is hidden only when there are results; with an empty list it stays as
            // it was.
            if (items.isNotEmpty()) searchApplyLayout.visibility = View.GONE
            adapter.footerVisible = false
            adapter.loading = showLoadMoreButton
        } else {
            adapter.footerVisible = false
            adapter.loading = showLoadMoreButton
        }
        // Both branches make the container visible; only the refreshing spinner differs.
        if (showLoadingInProgress) {
            swipeRefreshLayout.isRefreshing = true
            swipeRefreshLayout.visibility = View.VISIBLE
        } else {
            swipeRefreshLayout.isRefreshing = false
            swipeRefreshLayout.visibility = View.VISIBLE
        }
        recyclerView.visibility = View.VISIBLE
        newInspectionLayout.visibility = View.GONE
        errorEmptyLayout.visibility = View.GONE
        inspectionListEmptyLayout.visibility = View.GONE
        searchEmptyResultLayout.visibility = View.GONE
        // shouldScroll goes to the adapter as well, which decides what it does with it.
        adapter.setItems(items, shouldScroll)
        adapter.notifyDataSetChanged()
    }

    override fun closeSet() {
        sendingStatusLayout.visibility = View.GONE
    }

    override fun showSetPair(title: String, text: String) {
        sendingStatusLayout.visibility = View.VISIBLE
        // The status panel is opened, all three status layouts are cleared and then only the
        // wait-connection layout is shown with the given title and text.
        for (view in statusViews) view.visibility = View.GONE
        sendingProcessWaitConnectionTitle.text = title
        sendingProcessWaitConnectionText.text = text
        waitConnectionLayout.visibility = View.VISIBLE
    }

    /**
     * Shows the all-sent text in the status container, as the other status layouts are shown.
     */
    override fun showSetTitle(text: String) {
        sendingStatusLayout.visibility = View.VISIBLE
        for (view in statusViews) view.visibility = View.GONE
        sendingProcessAllDataSentText.text = text
        allFilesSentLayout.visibility = View.VISIBLE
    }

    // Same layout and steps as showSetBounds(); for example sentFilesCount = 3 and totalFilesCount
    // = 10 fill the bar to 3 of 10.
    override fun showSetSize(sentFilesCount: Int, totalFilesCount: Int, additionText: String, alertText: String) {
        sendingStatusLayout.visibility = View.VISIBLE
        for (view in statusViews) view.visibility = View.GONE
        // Max is set before progress because ProgressBar clamps progress to its current max: with
        // an old max of 5, setting progress 7 first would clamp it to 5.
        filesProgressBar.max = totalFilesCount
        filesProgressBar.progress = sentFilesCount
        progressText.text = additionText
        this.alertText.text = alertText
        sendingFilesLayout.visibility = View.VISIBLE
    }

    override fun hideSetLoading() {
        if (searchMenuItem != null) {
            // Shows the search item regardless of appState.isSearchDisabled().
            searchMenuItem!!.isVisible = true
        }
        swipeRefreshLayout.visibility = View.VISIBLE
    }

    override fun showSetLoading() {
        adapter.footerVisible = false
        adapter.notifyDataSetChanged()
    }

    override fun showSetPairValue(title: String, reason: String) {
        // Restores the search item first, then replaces the list with the error layout using the
        // given title and reason.
        hideSetLoading()
        adapter.footerVisible = false
        adapter.notifyDataSetChanged()
        swipeRefreshLayout.visibility = View.GONE
        swipeRefreshLayout.isRefreshing = false
        recyclerView.visibility = View.GONE
        errorEmptyLayout.visibility = View.VISIBLE
        inspectionListEmptyLayout.visibility = View.GONE
        errorTitleText.text = title
        errorText.text = reason
        fab.hide(true)
        newInspectionLayout.visibility = View.GONE
        // The only callback that shows the retry layout, which leads to onRepeatClick().
        repeatLayout.visibility = View.VISIBLE
    }

    override fun showSetToggle(reason: String, showCreateInspection: Boolean) {
        hideSetLoading()
        adapter.footerVisible = false
        adapter.notifyDataSetChanged()
        swipeRefreshLayout.visibility = View.GONE
        swipeRefreshLayout.isRefreshing = false
        recyclerView.visibility = View.GONE
        errorEmptyLayout.visibility = View.VISIBLE
        inspectionListEmptyLayout.visibility = View.GONE
        // The title is always the empty-list text; only the body comes from the caller, and
        // showCreateInspection picks between the create prompt with FAB or neither.
        errorTitleText.text = resourceProvider.inspectionListIsEmpty
        this.errorText.text = reason
        if (showCreateInspection) {
            fab.show(true)
            newInspectionLayout.visibility = View.VISIBLE
            repeatLayout.visibility = View.GONE
        } else {
            fab.hide(true)
            newInspectionLayout.visibility = View.GONE
            repeatLayout.visibility = View.GONE
        }
    }

    override fun showSetDetail(serviceMetaProgressEvent: ServiceMetaProgressEvent) {
        serviceLoadingProgressView.visibility = View.VISIBLE
        // Both values are converted with toInt() before they reach the view.
        serviceLoadingProgressView.showUploadProgress(serviceMetaProgressEvent.current.toInt(), serviceMetaProgressEvent.total.toInt())
    }

    override fun showSetAction(serviceMediaProgressEvent: ServiceMediaProgressEvent) {
        serviceLoadingProgressView.visibility = View.VISIBLE
        serviceLoadingProgressView.showDownloadProgress(serviceMediaProgressEvent.getCurrent().toInt(), serviceMediaProgressEvent.getTotal().toInt())
    }

    override fun hideSetEmpty() {
        // hideSetEmpty() and reloadSet() do the same thing: hide the search variants.
        searchVariantsLayout.visibility = View.GONE
    }

    override fun reloadSet() {
        searchVariantsLayout.visibility = View.GONE
    }

    override fun clearSet() {
        // Also resets fabShown, so scrolling cannot bring the FAB back until hideSetMenu().
        fabShown = false
        fab.visibility = View.GONE
    }

    override fun selectSetItems() {
        sendingStatusLayout.visibility = View.VISIBLE
    }

    override fun deselectSetItems() {
        // A new adapter is built and set on every call, replacing the previous one and its items;
        // page-hidden events from it go to presenter.onPageHidden().
        val inflater = LayoutInflater.from(requireContext())
        adapter = InspectionsRecyclerAdapter(
                inflater,
                imageLoader,
                resourceProvider,
                textFormatter,
                { presenter.onPageHidden() })
        // Only the position reaches the presenter; the clicked view is ignored.
        adapter.clickListener = { view, position -> presenter.onItemClick(position) }
        recyclerView.setAdapter(adapter)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // A pull gesture goes to onRefresh(), which repeats the search with the current field
        // text.
        swipeRefreshLayout.setOnRefreshListener { onRefresh() }
    }

    private fun onRefresh() {
        // The spinner is set before the query; if the field cannot be read, text stays null and
        // presenter.search() gets null.
        swipeRefreshLayout.isRefreshing = true
        var text: String? = null
        try {
            val searchViewEdit = (searchMenuItem?.actionView as FrameLayout)
                    .findViewById<EditText>(R.id.editText)
            text = searchViewEdit.text.toString()
        } catch (exception: Exception) {
            // Without a search field the list is reloaded with no query
        }

        presenter.search(text)
    }

    internal fun initSearchVariants() {
        // Runs its body once; later calls keep the existing adapter and its click wiring.
        if (searchVariantsAdapter == null) {
            val inflater = LayoutInflater.from(requireContext())
            val adapter = SearchVariantsRecyclerAdapter(inflater)
            searchVariantsAdapter = adapter
            // A click on a variant passes its position to the presenter.
            adapter.clickListener = { _, position -> presenter.showInspectionName(position) }
            searchVariantsRecyclerView.setAdapter(adapter)
            searchVariantsRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        }
    }

    // Same as showSetSize() except that the text argument comes first.
    override fun showSetBounds(text: String, sentFilesCount: Int, totalFilesCount: Int, alertText: String) {
        sendingStatusLayout.visibility = View.VISIBLE
        for (view in statusViews) view.visibility = View.GONE
        filesProgressBar.max = totalFilesCount
        filesProgressBar.progress = sentFilesCount
        progressText.text = text
        this.alertText.text = alertText
        sendingFilesLayout.visibility = View.VISIBLE
    }

    override fun showProgress() {}
    override fun hideProgress() {}
    override fun showSetTimer(id: Long, title: Boolean, requestCode: Int) {
        // The result comes back to this fragment's onActivityResult with the given requestCode.
        startActivityForResult(InspectionDetailActivity.createIntent(requireContext(), id, title), requestCode)
    }
}
