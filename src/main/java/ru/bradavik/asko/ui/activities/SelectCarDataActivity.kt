/*
 * Lets the user pick one item from a list that a presenter supplies, with the presenter chosen
 * from the intent's type and data extras. initialize injects dependencies, asks CarDataLoader for
 * a ModelListPresenter for those extras, gives it the preselected id, attaches this view and hands
 * it the search field's text changes. The presenter then drives the screen: showList creates the
 * adapter and updateList replaces its items, so updateList needs showList to have run first. Save
 * passes the adapter's current selection back to the presenter.
 */
package ru.bradavik.asko.ui.activities

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.base.BaseMvpActivity
import butterknife.BindView
import butterknife.OnClick
import com.jakewharton.rxbinding.widget.RxTextView
import app.filter.CarDataLoader
import javax.inject.Inject
import app.model.ItemInfo
import app.navigation.CloseNavigator
import app.presenter.ModelListPresenter
import app.inspection2.LocalizedStrings
import ru.calcul.resoleasing.R
import ru.bradavik.asko.ui.adapters.IdNameMapRecyclerAdapter
import app.scan.ui.ModelListView
import app.names.*

class SelectCarDataActivity :
    BaseMvpActivity<ModelListPresenter, CloseNavigator, ModelListView>(), ModelListView {

    companion object {
        val MODE_NONE = 0
        val MODE_ONE = 1
        val MODE_TWO = 2

        /**
         * Keys for the intent extras that initialize reads.
         */
        private const val EXTRA_TYPE = "extra_type"
        private const val EXTRA_DATA = "extra_data"
        private const val EXTRA_SELECTED_ID = "extra_selected_id"
    }

    private lateinit var presenter: ModelListPresenter
    private lateinit var adapter: IdNameMapRecyclerAdapter<ItemInfo>

    @Inject
    lateinit var factory: CarDataLoader

    @BindView(R.id.toolbar)
    lateinit var mToolbar: Toolbar

    @BindView(R.id.searchEditText)
    lateinit var searchEditText: EditText

    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView

    @Inject
    lateinit var resourceProvider: LocalizedStrings

    override fun updateList(items: List<ItemInfo>) {
        adapter.items = items
        adapter.notifyDataSetChanged()
    }

    // A new adapter is built on each call, starting with initialId as its selection. It then
    // scrolls so that checkedPosition is on screen.
    override fun showList(initialId: Long, items: List<ItemInfo>, checkedPosition: Int) {
        val inflater = LayoutInflater.from(this)
        adapter = IdNameMapRecyclerAdapter(inflater, items, initialId)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        recyclerView.scrollToPosition(checkedPosition)
    }

    override fun hideSearch() {
        searchEditText.visibility = View.GONE
    }

    override fun showSearch() {
        searchEditText.visibility = View.VISIBLE
    }

    override fun initialize() {
        getAppComponent().inject(this)
        setupToolbar(mToolbar)
        enableBackButton()
        title = resourceProvider.choice

        // Missing extras fall back to type 0, an empty data string (not null) and selectedId -1.
        val type = intent.getIntExtra(EXTRA_TYPE, 0)
        val data = intent.getStringExtra(EXTRA_DATA) ?: ""
        val selectedId = intent.getLongExtra(EXTRA_SELECTED_ID, -1L)
        // When the loader returns null, nothing below runs, so no presenter is attached and the
        // presenter field stays unset.
        val presenterOld = factory.loadCarData(type, data)
        if (presenterOld != null) {
            presenter = presenterOld
            // The preselected id is stored on the presenter before initPresenter attaches the
            // view.
            presenter.selectedId = selectedId

            initPresenter(presenter, CloseNavigator(this), this)

            // The presenter receives the whole stream of text-change events rather than single
            // strings, so it decides how to filter.
            val textChangeEvents = RxTextView.textChangeEvents(searchEditText)
            presenter.onTextChanged(textChangeEvents)
        }
    }

    override fun getLayoutId(): Int = R.layout.select_car_data_activity

    @OnClick(R.id.saveLayout)
    fun onSaveClick() {
        // Sends whatever id the adapter holds now, which starts as the initialId given in
        // showList.
        presenter.selectModel(adapter.selectedId)
    }
}
