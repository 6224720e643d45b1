/*
 * Builds a dynamic grouped form with GroupFormBuilder, sends field taps to picker screens through
 * the router, and writes the picked values back into the form. Picker screens return a JSON extra
 * to onActivityResult. Gson decodes it into a TextFieldPostModel, and submitPost applies that
 * either directly or after an Rx observable resolves the display text. Date callbacks skip
 * activity results and write their value straight away. dynamicUI, fieldGroups, nodeId and offline
 * are shared state, so one of the init methods must run first; until then every form write is
 * skipped and getFieldItems returns an empty list.
 */
package app.presenter

import android.app.Activity.RESULT_OK
import android.content.Intent
import app.field.GroupFormBuilder
import app.filter.SchedulerProvider
import app.inspection2.InspectionSyncInteractor
import app.inspection2.PermissionHelper
import app.model.CheckboxesActivityResultModel
import app.model.FieldModel
import app.model.FieldValueModel
import app.model.GroupModel
import app.model.SelectorActivityResult
import app.model.TextFieldPostModel
import app.model.ValueModel
import app.model.VariantModel
import app.navigation.PickerNavigator
import app.network.PhotoLoader
import app.scan.ui.BaseListView
import app.util.DateFormatter
import com.google.gson.Gson
import rx.Observable

/**
 * Generic over the view and the navigator so subclasses can bind their own screen and router
 * types; open members let them change how group editing is done.
 */
open class DynamicFieldPresenter<V : BaseListView, R : PickerNavigator>(
    private val dynamicFieldInteractor: InspectionSyncInteractor,
    private val presenterConfiguration: SchedulerProvider,
    private val imageLoader: PhotoLoader,
    private val permissionInteractor: PermissionHelper
) : BasePresenter<V, R>() {
    /**
     * Null until an init method runs; every write goes through a safe call, so results that arrive
     * earlier are dropped.
     */
    protected var dynamicUI: GroupFormBuilder? = null
    private var valueId: Long = 0
    /**
     * Node id handed to the group-edit and approve screens.
     */
    private var nodeId: Long = 0
    // The inspection is an unsent (offline) one; picker screens opened from the form get it too.
    private var offline: Boolean = false
    /**
     * Request codes tie each picker screen to its branch in onActivityResult; 4 and 5 are not used
     * here.
     */
    private val REQUEST_CODE_SINGLE = 1
    private val REQUEST_CODE_MULTI = 2
    private val REQUEST_CODE_CUSTOM = 3
    private val REQUEST_CODE_EDIT = 6
    private var fieldGroups: List<GroupModel> = emptyList()

    fun setOffline(offline: Boolean) {
        this.offline = offline
    }

    fun isOffline(): Boolean = offline

    /**
     * Ignores cancelled or failed results. A request code not listed leaves model null, so nothing
     * is submitted.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        var model: TextFieldPostModel? = null
        var valueModel: ValueModel? = null
        if (resultCode == RESULT_OK) {
            when (requestCode) {

                REQUEST_CODE_SINGLE, REQUEST_CODE_MULTI, REQUEST_CODE_EDIT -> {
                    val jsonString: String? = data?.getStringExtra("extra_data_json")
                    val result = Gson().fromJson(jsonString, SelectorActivityResult::class.java)
                    valueModel = result.valueModel
                    // The field is marked approved only for the approve screen's code: 6 gives
                    // true, while 1 or 2 give false.
                    model = TextFieldPostModel(result.groupId, result.fieldId, result.valueModel, fieldApproved = requestCode == REQUEST_CODE_EDIT)
                }


                // The checkbox screen returns its own result type, and its post model keeps the
                // default approval flag.
                REQUEST_CODE_CUSTOM -> {
                    val jsonString: String? = data?.getStringExtra("extra_data_json")
                    val result = Gson().fromJson(jsonString, CheckboxesActivityResultModel::class.java)
                    valueModel = result.valueModel
                    model = TextFieldPostModel(result.groupId, result.fieldId, result.valueModel)
                }
            }

            if (model != null) {
                val finalValueModel = valueModel
                submitPost(model, finalValueModel)
            }

        }
    }

    /**
     * Shows the loading indicator and hides it on every path: success, error, and the branch
     * without a network update.
     */
    private fun submitPost(model: TextFieldPostModel, finalValueModel: ValueModel?) {
        view.showLoading()
        if (model.withNetworkUpdate) {
            addSubscription(getTextObservable(model)
                    .subscribeOn(presenterConfiguration.subscribeThread)
                    .observeOn(presenterConfiguration.observeThread)
                    .subscribe(
                            { text: String ->
                                view.hideLoading()
                                // Copies the resolved text onto the value model before the form is
                                // updated; if the model is null, only the text argument carries
                                // it.
                                finalValueModel?.text = text
                                dynamicUI?.setFieldValue(model.groupId, model.fieldId, finalValueModel, text, model.fieldApproved)

                            },
                            { throwable: Throwable ->
                                view.hideLoading()
                                throwable.printStackTrace()
                                view.showError("Ошибка загрузки данных")
                            }))
        } else {
            view.hideLoading()
            // Without a network update, the field gets its value with empty display text.
            dynamicUI?.setFieldValue(model.groupId, model.fieldId, finalValueModel, "", model.fieldApproved)
        }
    }

    /**
     * Without an inspection, builds the simple form from groups without help fields, and the edit
     * button reports instructionHash to the caller instead of the group id. With an inspection,
     * builds the full form with valueId 0 and keeps help fields.
     */
    fun initDynamicUIWithClickHandler(value: List<GroupModel>,
                                      nodeId: Long,
                                      isWithInspection: Boolean,
                                      isExpandedByDefault: Boolean,
                                      instructionHash: String,
                                      onEditGroupButtonClick: (String) -> Unit) = if (!isWithInspection) {
        // help fields are left out of the form
        fieldGroups = value.map { groupModel -> groupModel.let { it.fields = it.fields.filter { it.fieldType != "help" }; it } }
        this.nodeId = nodeId
        dynamicUI = GroupFormBuilder.createSimple(fieldGroups, isExpandedByDefault,
                imageLoader,
                onEditGroupButtonClick = {
                    onEditGroupButtonClick.invoke(instructionHash)
                })
        dynamicUI!!
    } else {
        // nodeId is stored after the form is built; the form's callbacks read the property only
        // when tapped, so they still see the new id.
        dynamicUI = initDynamicUIWithInspection(value, 0)
        this.nodeId = nodeId
        dynamicUI!!
    }


    /**
     * Same as the method above, except the simple form's edit button opens group editing itself.
     * There the lambda's nodeId is this method's parameter, while offline is the property read at
     * tap time.
     */
    fun initDynamicUIWithInspection(value: List<GroupModel>,
                                    nodeId: Long,
                                    isWithInspection: Boolean = false,
                                    isExpandedByDefault: Boolean) = if (!isWithInspection) {
        // help fields are left out of the form
        fieldGroups = value.map { groupModel -> groupModel.let { it.fields = it.fields.filter { it.fieldType != "help" }; it } }
        this.nodeId = nodeId
        dynamicUI = GroupFormBuilder.createSimple(fieldGroups, isExpandedByDefault,
                imageLoader,
                onEditGroupButtonClick = {
                    updateGroup(nodeId, it, offline)

                })
        dynamicUI!!
    } else {
        dynamicUI = initDynamicUIWithInspection(value, 0)
        this.nodeId = nodeId
        dynamicUI!!
    }

    /**
     * Builds the full form. Each picker callback passes the request code that later routes its
     * result through onActivityResult.
     */
    fun initDynamicUIWithInspection(value: List<GroupModel>, valueId: Long): GroupFormBuilder {
        this.valueId = valueId
        fieldGroups = value

        val onSelectorFieldClick = { gId: String, fId: String, vs: List<VariantModel>, vm: ValueModel? ->
            router.openSelector(gId, fId, vs, vm, REQUEST_CODE_SINGLE)
            view.onFieldClicked()
        }

        val onSelectorSearchFieldClick = { gId: String, fId: String, vs: List<VariantModel>, vm: ValueModel? ->
            router.openMultiSelector(gId, fId, vs, vm, REQUEST_CODE_MULTI)
            view.onFieldClicked()
        }
        val onCheckboxesFieldClick = { gId: String, fId: String, vs: List<VariantModel>, vm: ValueModel? ->
            router.openCheckboxes(gId, fId, vs, vm, REQUEST_CODE_CUSTOM)
            view.onFieldClicked()
        }

        val onRadioButtonsFieldClick = {
            view.onFieldClicked()
        }
        // Writes the picked date as year-month-day, with month and day passed through
        // DateFormatter.padLeft, and posts it through submitPost without waiting for an activity
        // result.
        val onDateFieldClick = { gId: String, fId: String, vs: List<VariantModel>, vm: ValueModel? ->
            router.pickDate(vm?.value) { year: Int, month: Int, day: Int ->
                val formattedMonth = DateFormatter.padLeft(month.toString(), "0")
                val formattedDay = DateFormatter.padLeft(day.toString(), "0")
                val date = "$year-$formattedMonth-$formattedDay"
                val valueModel = ValueModel(value = date)

                val textFieldPostModel = TextFieldPostModel(gId,
                        fId,
                        valueModel)
                submitPost(textFieldPostModel, valueModel)
            }
            view.onFieldClicked()
        }
        val onDateTimeFieldClick = { gId: String, fId: String, vs: List<VariantModel>, vm: ValueModel? ->
            router.pickDateTime(vm?.value) { year: Int, month: Int, day: Int, hour: Int, minute: Int, second: Int ->
                val formattedMonth = DateFormatter.padLeft(month.toString(), "0")
                val formattedDay = DateFormatter.padLeft(day.toString(), "0")
                // Hour, minute and second are not padded, unlike month and day: hour 9, minute 5
                // and second 0 give "9:5:0".
                val date = "$year-$formattedMonth-$formattedDay $hour:$minute:$second"
                val valueModel = ValueModel(value = date)
                val textFieldPostModel = TextFieldPostModel(gId,
                        fId,
                        valueModel)
                submitPost(textFieldPostModel, valueModel)
            }
            view.onFieldClicked()
        }
        // nodeId and offline here are the presenter properties read at tap time, not values
        // captured when the form is built.
        val onEditGroupButtonClick = { groupId: String ->
            updateGroup(nodeId, groupId, offline)
        }

        // Changes the existing value model in place and writes straight to the form, skipping
        // submitPost and its loading indicator; if vm is null, only the date text reaches the
        // form.
        val onDateClick = { gId: String, fId: String, vm: ValueModel? ->
            router.pickDate(vm?.value) { year: Int, month: Int, day: Int ->
                val formattedMonth = DateFormatter.padLeft(month.toString(), "0")
                val formattedDay = DateFormatter.padLeft(day.toString(), "0")
                val date = "$year-$formattedMonth-$formattedDay"
                vm?.value = date
                vm?.text = date

                dynamicUI?.setFieldValue(gId, fId, vm, date)
            }
            view.onFieldClicked()
        }

        // The approve screen uses REQUEST_CODE_EDIT, so its result comes back with fieldApproved
        // set to true.
        val onApproveClick = { fieldModel: FieldModel ->

            router.openFormApprove(nodeId, offline, fieldModel, REQUEST_CODE_EDIT)
        }

        // Callbacks are passed by position, so their order must match the parameter order of
        // GroupFormBuilder.create.
        dynamicUI = GroupFormBuilder.create(fieldGroups,
                true,
                imageLoader,
                onSelectorFieldClick,
                onSelectorSearchFieldClick,
                onCheckboxesFieldClick,
                onRadioButtonsFieldClick,
                onDateFieldClick,
                onDateTimeFieldClick,
                onDateClick,
                onEditGroupButtonClick,
                onApproveClick)
        return dynamicUI!!
    }

    open fun updateGroup(nodeId: Long, groupId: String, editable: Boolean) {

        // The third argument is passed as editable; callers here pass the offline flag.
        router.openGroupEdit(nodeId, groupId, editable)

    }

    /**
     * Returns the form's collected field values, or an empty list when no form has been built.
     */
    fun getFieldItems(): List<FieldValueModel> {
        val tempResult = dynamicUI?.collectFields()
        if (tempResult != null) {
            return tempResult
        }
        return emptyList()
    }

    protected fun getTextObservable(postModel: TextFieldPostModel): Observable<String> {
        // The value is read from the form when this is called, on the caller's thread, because
        // Observable.just takes an already computed value; subscribeOn does not move this read.
        val value = dynamicUI?.getFieldValue(postModel) ?: ""
        return Observable.just(value)

    }
}
