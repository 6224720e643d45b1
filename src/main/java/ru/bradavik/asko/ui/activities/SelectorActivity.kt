/*
 * Lets the user choose one variant of a dynamic field from a radio list, which a search box can
 * narrow. createIntent serializes the variants and the current value to JSON. initialize parses
 * them back and hands them, together with the group and field ids and the search flag, to
 * SearchableListPresenter before binding it to this view and a ValueResultSender. The presenter
 * fills the list through showItems, moves the radio mark through markSelected and shows or hides
 * the search box. Row taps, typed text and the apply button flow back to the presenter.
 */
package ru.bradavik.asko.ui.activities

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.inspection2.LocalizedStrings as ResourceProvider
import app.model.ValueModel
import app.model.VariantModel
import app.navigation.ValueResultSender
import app.presenter.SearchableListPresenter
import app.scan.ui.SearchableListView
import app.util.IntentBuilder
import butterknife.BindView
import butterknife.OnClick
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jakewharton.rxbinding.widget.RxTextView.textChangeEvents
import ru.calcul.resoleasing.R
import ru.bradavik.asko.ui.adapters.RadioButtonDynamicFieldRecyclerAdapter
import ui.base.BaseMvpActivity
import javax.inject.Inject

/**
 * Выбор значения из вариантов динамического поля.
 */
class SelectorActivity: BaseMvpActivity<SearchableListPresenter, ValueResultSender, SearchableListView>(), SearchableListView {

    companion object {

        /**
         * Variants and the current value travel as JSON strings. allowVariantHintOnly goes under
         * the key "extra_with_search" and becomes the presenter's filterEnabled in initialize.
         */
        fun createIntent(context: Context,
                         groupId: String, fieldId: String,
                         variants: List<VariantModel>,
                         valueModel: ValueModel?,
                         allowVariantHintOnly: Boolean): Intent {
            // A null valueModel is serialized as "null", which Gson reads back as null in
            // initialize.
            return sc.a_2.c(context,
                            SelectorActivity::class.java,
                            arrayOf("extra_group_id" to groupId,
                                    "extra_field_id" to fieldId,
                                    "extra_variant_models" to Gson().toJson(variants),
                                    "extra_value_model" to Gson().toJson(valueModel),
                                    "extra_with_search" to allowVariantHintOnly))
        }

    }

    @BindView(R.id.toolbar) lateinit var mToolbar: Toolbar
    @BindView(R.id.recyclerView) lateinit var recyclerView: RecyclerView
    @BindView(R.id.searchEditText) lateinit var searchEditText: EditText

    @Inject lateinit var resourceProvider: ResourceProvider
    @Inject lateinit var presenter: SearchableListPresenter
    /**
     * Assigned once in initialize. showItems refills its items list in place instead of swapping
     * in a new adapter.
     */
    lateinit var adapter: RadioButtonDynamicFieldRecyclerAdapter

    override fun getLayoutId() = R.layout.selector_layout

    /**
     * notifyDataSetChanged rebinds every row, so the row that held the previous key is redrawn
     * along with the new one.
     */
    override fun markSelected(key: String) {
        adapter.selectedValue = key
        adapter.notifyDataSetChanged()
    }

    override fun initialize() {
        setupToolbar(mToolbar)
        enableBackButton()
        // resourceProvider can only be used after injection, so the title is set after this call.
        getAppComponent().inject(this)
        title = resourceProvider.choice
        val groupId = intent.getStringExtra("extra_group_id")
        val fieldId = intent.getStringExtra("extra_field_id")
        // The TypeToken keeps the generic List<VariantModel> type at runtime, so Gson builds
        // VariantModel elements.
        val variantList: List<VariantModel> = Gson().fromJson(intent.getStringExtra("extra_variant_models"), object : TypeToken<List<VariantModel>>() {}.type)
        val valueModel: ValueModel? = Gson().fromJson(intent.getStringExtra("extra_value_model"), ValueModel::class.java)
        val withSearch: Boolean = intent.getBooleanExtra("extra_with_search", false)

        presenter.apply {
            // Missing ids fall back to empty strings.
            this.groupId = groupId ?: ""
            this.fieldId = fieldId ?: ""
            setItems(variantList)
            setSelectedField(valueModel)
            filterEnabled = withSearch
        }

        // The adapter starts empty and gets its rows through showItems. It preselects the
        // current value, or none when valueModel is null.
        adapter = RadioButtonDynamicFieldRecyclerAdapter(this, valueModel?.value, ArrayList(), { presenter.onItemSelected(it) })

        recyclerView.layoutManager = LinearLayoutManager(this)
        // adapter is lateinit, so showItems and markSelected throw if called before it is
        // assigned here.
        recyclerView.adapter = adapter
        initPresenter(presenter, ValueResultSender(this), this)
        // The search text stream is handed to the presenter only after initPresenter has run.
        presenter.bindSearchInput(textChangeEvents(searchEditText))
    }

    override fun showItems(variants: List<VariantModel>) {
        // Clearing and refilling the same list keeps the adapter instance. An empty variants list
        // leaves the radio list blank.
        adapter.items.clear()
        adapter.items.addAll(variants)
        adapter.notifyDataSetChanged()
    }

    override fun showFilterField() {
        searchEditText.visibility = View.VISIBLE
    }

    override fun hideFilterField() {
        searchEditText.visibility = View.GONE
    }

    @OnClick(R.id.applyLayout)
    fun onApplyLayoutClick() {
        presenter.submitSelection()
    }

}
