package ru.bradavik.asko.ui.activities

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import ui.fragment.MvpFragment
import app.model.CallSupportItem
import navigation.CallSupportNavigator
import app.presenter.ChooserPresenter
import ru.calcul.resoleasing.R
import ru.bradavik.asko.ui.adapters.CallSupportRecyclerAdapter
import views.CallSupportView
import javax.inject.Inject

/**
 * Lists support contact options and forwards a tapped row's position to the presenter.
 */
class CallSupportFragment :
    MvpFragment<ChooserPresenter, CallSupportNavigator, CallSupportView>(),
    CallSupportView {

    @Inject
    lateinit var presenter: ChooserPresenter

    @BindView
    lateinit var recyclerView: RecyclerView

    private lateinit var adapter: CallSupportRecyclerAdapter

    /**
     * The whole list is replaced and redrawn on every call.
     */
    override fun setItems(sublist: List<CallSupportItem>) {
        adapter.setItems(sublist)
        adapter.notifyDataSetChanged()
    }

    override fun initView() {
        // The adapter is created before initPresenter, so items pushed by the presenter during
        // setup already have a target.
        adapter = CallSupportRecyclerAdapter(layoutInflater)
        adapter.setClickListener { _, position ->
            presenter.onItemClick(position)
        }
        recyclerView.layoutManager = LinearLayoutManager(baseActivity)
        recyclerView.adapter = adapter

        appComponent.inject(this)
        initPresenter(presenter, CallSupportNavigator(baseActivity), this)
    }

    override fun getLayoutId(): Int {
        return R.layout.call_support_fragment
    }

}
