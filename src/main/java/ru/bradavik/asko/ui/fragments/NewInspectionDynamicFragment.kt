/*
 * Shows one step of a new inspection as a form built at runtime. create packs the inspection id,
 * offline flag, groups, category, step and required code lists into the fragment arguments.
 * refresh copies them into the injected presenter's fields, then initPresenter binds it with a
 * NewInspectionNavigator. The presenter then drives the view through showFields and the loading
 * and error callbacks, while the continue button asks it to save with confirmation.
 */
package ru.bradavik.asko.ui.fragments

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.ScrollView
import butterknife.BindView
import butterknife.OnClick
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.field.GroupFormBuilder
import ui.fragment.StepFragment
import app.model.GroupModel
import app.navigation.NewInspectionNavigator
import app.presenter.InspectionFieldsPresenter
import androidx.core.os.bundleOf
import ru.calcul.resoleasing.R
import app.scan.ui.FieldsView

class NewInspectionDynamicFragment : StepFragment<InspectionFieldsPresenter, NewInspectionNavigator, FieldsView>(), FieldsView {

    lateinit var presenter: InspectionFieldsPresenter
    @BindView(R.id.scrollView) lateinit var scrollView: ScrollView
    @BindView(R.id.frameLayout) lateinit var frameLayout: View

    @BindView(R.id.fieldLayout) lateinit var fieldLayout: LinearLayout

    companion object Factory{

        // Argument keys
        val inspectionIdKey = "extra_inspection_id"
        val isOfflineKey = "extra_is_offline"
        val groupsJsonKey = "extra_groups_json"
        val categoryKey = "extra_category"
        val currentStepKey = "extra_current_step"
        val requiredObjectGroupKey = "extra_required_object_group"
        val requiredPeopleGroupKey = "extra_required_people_group"

        /**
         * The keys used here must match the reads in refresh. Groups are stored as a Gson JSON
         * string so the bundle holds only a String, and the two code lists are read back with
         * getStringArrayList.
         */
        fun create(inspectionId: Long,
                   isOffline: Boolean,
                   groupModels: List<GroupModel>,
                   category: String,
                   currentStep: Int,
                   requiredObjectGroup: List<String>,
                   requiredPeopleGroup: List<String>): NewInspectionDynamicFragment{
            return NewInspectionDynamicFragment::class.java.newInstance().apply {
                this.arguments = (bundleOf(inspectionIdKey to inspectionId,
                        isOfflineKey to isOffline,
                        groupsJsonKey to Gson().toJson(groupModels),
                        categoryKey to category,
                        currentStepKey to currentStep,
                        requiredObjectGroupKey to requiredObjectGroup,
                        requiredPeopleGroupKey to requiredPeopleGroup
                ))
            }
        }
    }

    override fun refresh() {
        // Injection must run before the presenter fields below are set, since presenter is a
        // lateinit.
        getAppComponent().inject(this)

        // Defaults when a key is absent: id 0, offline false, category "", step 0. The offline
        // flag feeds enabled.
        presenter.objectId = arguments!!.getLong(inspectionIdKey, 0L)
        presenter.enabled = arguments!!.getBoolean(isOfflineKey, false)
        val gson = Gson()
        // The anonymous TypeToken subclass keeps the generic List<GroupModel> type, which erasure
        // would otherwise drop, so Gson builds GroupModel elements.
        presenter.items = gson.fromJson(arguments!!.getString(groupsJsonKey),
                object: TypeToken<List<GroupModel>>(){}.type)
        presenter.mode = arguments!!.getString(categoryKey, "")
        presenter.page = arguments!!.getInt(currentStepKey, 0)
        // A missing list becomes an empty list rather than null.
        presenter.objectCodes = arguments!!.getStringArrayList(requiredObjectGroupKey)?: emptyList()
        presenter.peopleCodes = arguments!!.getStringArrayList(requiredPeopleGroupKey)?: emptyList()



        // Every presenter field is set before the presenter is bound here.
        initPresenter(presenter, NewInspectionNavigator(getBaseActivity(), this), this)
    }

    override fun onRepeatClick() {
        presenter.hideLoading()
    }

    override fun getSize(): Int {
        return R.layout.new_inspection_dynamic_fragment
    }

    override fun onFieldClicked() {
        // Hides the soft keyboard only when some view has focus; that view's window token tells
        // the input manager which window to act on.
        val view = activity!!.currentFocus
        view?.let {
            val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    @OnClick(R.id.continueLayout)
    fun onContinueClick(){
        presenter.saveWithConfirmation()
    }

    override fun showFields(dynamicUI: GroupFormBuilder) {
        fieldLayout.visibility = View.VISIBLE
        // Clearing first means a repeated call replaces the form instead of stacking a second copy
        // below the first.
        fieldLayout.removeAllViews()
        fieldLayout.addView(dynamicUI.createGroupView(requireContext()))
    }

    fun reloadData(){
        presenter.confirmCancel()
    }

    override fun showLoading() {
        refreshDocuments()
    }

    override fun hideLoading() {
        hideDocumentLoading()
    }

    override fun showError(message: String) {
        showMessage(message)
    }
}
