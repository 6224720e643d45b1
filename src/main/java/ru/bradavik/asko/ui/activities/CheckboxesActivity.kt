/*
 * Shows a checkbox list of variants for one field and returns the checked keys to a presenter.
 * createIntent packs the group id, field id, variant list and current value into string extras.
 * initialize reads them back, hands them to MultiSelectPresenter and calls initPresenter. The
 * presenter then calls showItems, which builds the adapter. The apply click passes that adapter's
 * selected keys back through submitSelection.
 */
package ru.bradavik.asko.ui.activities

import android.content.Context
import android.content.Intent
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.inspection2.LocalizedStrings
import app.model.ValueModel
import app.model.VariantModel
import app.navigation.FieldSelectionNavigator
import app.presenter.MultiSelectPresenter
import app.scan.ui.CheckboxesView
import butterknife.BindView
import butterknife.OnClick
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.util.IntentBuilder
import javax.inject.Inject
import ru.calcul.resoleasing.R
import ru.bradavik.asko.ui.adapters.CheckboxesDynamicFieldRecyclerAdapter
import ui.base.BaseMvpActivity

class CheckboxesActivity : BaseMvpActivity<MultiSelectPresenter, FieldSelectionNavigator, CheckboxesView>(),
    CheckboxesView {

    @BindView(R.id.toolbar)
    lateinit var mToolbar: Toolbar

    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView
    private lateinit var adapter: CheckboxesDynamicFieldRecyclerAdapter
    @Inject
    lateinit var resourceProvider: LocalizedStrings

    public override fun getLayoutId() = R.layout.checkboxes_activity
    @Inject
    lateinit var presenter: MultiSelectPresenter
    public override fun initialize() {
        setupToolbar(mToolbar)
        enableBackButton()
        // Injection must come before the title is read and before the presenter is configured,
        // because resourceProvider and presenter are lateinit and reading either one earlier
        // throws UninitializedPropertyAccessException.
        getAppComponent().inject(this)
        title = resourceProvider.choice

        val gson = Gson()

        // A missing group or field extra becomes an empty string rather than null.
        val groupId = intent.getStringExtra("extra_group_id") ?: ""
        val fieldId = intent.getStringExtra("extra_field_id") ?: ""

        // Anonymous subclass keeps the generic list type available to Gson
        val variantsType = object : TypeToken<List<VariantModel>>() {}
        val variants: List<VariantModel> = Gson().fromJson(intent.getStringExtra("extra_variants_models"), variantsType.type)

        // createIntent writes a null model as the JSON text null, which Gson reads back as null,
        // so selected can be null here.
        val selected = gson.fromJson(
            intent.getStringExtra("extra_value_model"),
            ValueModel::class.java
        )


        // The presenter gets all of its inputs before initPresenter runs.
        presenter.groupId = groupId
        presenter.fieldId = fieldId
        presenter.setItems(variants)
        presenter.filter = selected
        initPresenter(presenter, FieldSelectionNavigator(this), this)
    }

    override fun showItems(variants: List<VariantModel>, selectedKeys: List<String>) {
        // Copying into a mutable set drops duplicate keys, so ["a","a","b"] becomes {"a","b"}, and
        // gives the adapter a mutable collection.
        val selected = mutableSetOf<String>()
        selected.addAll(selectedKeys)

        // Each call replaces the previous adapter, so the apply click reads the keys of the most
        // recently shown list.
        adapter = CheckboxesDynamicFieldRecyclerAdapter(this, variants, selected)
        with(recyclerView) {
            layoutManager = LinearLayoutManager(this@CheckboxesActivity)
            // Inside with, a bare adapter would mean the RecyclerView's own property, so the
            // activity's field needs the qualified this.
            adapter = this@CheckboxesActivity.adapter
        }
    }

    @OnClick(R.id.applyLayout)
    fun onApplyLayoutClick() {
        // Needs showItems to have run first, because adapter is lateinit and throws until it is
        // set.
        presenter.submitSelection(adapter.selectedKeys)
    }

    companion object {
        /**
         * Variants and the selected model travel as JSON strings, and a null selectedModel is
         * written as the JSON text null.
         */
        fun createIntent(
            context: Context,
            groupId: String,
            fieldId: String,
            variants: List<VariantModel>,
            selectedModel: ValueModel?
           ) : Intent {
            // These extra keys must match the ones read in initialize.
            val gson = Gson()
            return sc.a_2.c(
                context,
                CheckboxesActivity::class.java,
                Pair("extra_group_id", groupId),
                Pair("extra_field_id", fieldId),
                Pair("extra_variants_models", gson.toJson(variants)),
                Pair("extra_value_model", gson.toJson(selectedModel))
            )
        }
    }
}
