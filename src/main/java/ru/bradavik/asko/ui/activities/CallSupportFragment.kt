/*
 * Lists support contact items in a RecyclerView and reports taps to a ChooserPresenter by
 * position. refresh builds the adapter and list, then injects dependencies and initialises the
 * presenter. Items are supplied later through setItems.
 */
package ru.bradavik.asko.ui.activities

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import ui.fragment.MvpFragment
import app.model.CallSupportItem
import app.navigation.EmptyNavigator
import app.presenter.ChooserPresenter
import ru.calcul.resoleasing.R
import ru.bradavik.asko.ui.adapters.CallSupportRecyclerAdapter
import app.scan.ui.ChooserView
import javax.inject.Inject

class CallSupportFragment :
    MvpFragment<ChooserPresenter, EmptyNavigator, ChooserView>(),
    ChooserView {

    @Inject
    lateinit var presenter: ChooserPresenter

    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView

    private lateinit var adapter: CallSupportRecyclerAdapter

    override fun setItems(sublist: List<CallSupportItem>) {
        // Replaces the whole list and redraws every row. The adapter must already exist, which
        // refresh ensures.
        adapter.items = sublist
        adapter.notifyDataSetChanged()
    }

    override fun refresh() {
        adapter = CallSupportRecyclerAdapter(layoutInflater)
        // Only the position reaches the presenter; the clicked view argument is ignored.
        adapter.clickListener = { _, position ->
            presenter.onItemClick(position)
        }
        recyclerView.layoutManager = LinearLayoutManager(getBaseActivity())
        recyclerView.adapter = adapter

        // Injection and presenter setup come after the adapter exists, so any setItems call made
        // during initialisation has an adapter to fill.
        getAppComponent().inject(this)
        initPresenter(presenter, EmptyNavigator(getBaseActivity()), this)
    }

    override fun getSize(): Int {
        return R.layout.call_support_fragment
    }

}
