// Agreement and contract screens' members under the names the first commit calls them by; each one hands on to
// the declared member.
package app.names

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import api.response.Error
import app.binding.AgreementActivityBinding
import app.binding.AgreementEditFieldBinding
import app.binding.AgreementTypeBinding
import app.binding.InspectionStageBinding
import app.di.AppInjector
import app.domain.error.ServerErrorException
import app.field.FormField
import app.inspection2.LocalizedStrings
import app.model.ContractDataModel
import app.model.ContractModel
import app.model.ContractRequestModel
import app.model.FieldModel
import app.model.InspectionAgreementDisputeFieldsModel
import app.model.InspectionAgreementModel
import app.model.InspectionDynamicModel
import app.model.InsureTypeModel
import app.model.MakeAgreement
import app.model.StatusModel
import app.model.ValueModel
import app.navigation.BaseNavigator
import app.network.PhotoLoader
import app.presenter.BasePresenter
import app.presenter.ContractPresenter
import app.presenter.InspectionAgreementPresenter
import app.presenter.InspectionCommentPresenter
import app.presenter.InspectionFormPresenter
import app.presenter.SignPresenter
import app.presenter.SmsConfirmPresenter
import app.scan.ui.BaseView
import app.session.SessionManager
import app.util.IntentBuilder
import ru.bradavik.asko.ui.activities.ContractActivity
import ru.bradavik.asko.ui.activities.InspectionAgreementVerifyActivity
import ru.bradavik.asko.ui.activities.MakeAgreementEditFieldActivity
import ru.bradavik.asko.ui.activities.MakeAgreementFormChangesActivity
import ru.bradavik.asko.ui.activities.MakeAgreementTypeActivity
import ru.bradavik.asko.ui.adapters.RadioButtonRecyclerViewAdapter
import ru.bradavik.asko.ui.views.EditInputField
import ru.bradavik.asko.ui.views.IconTextInputView
import ui.base.BaseActivity
import ui.base.BaseMvpActivity

// Screen base (ui.base): the DI component, presenter, toolbar and back-arrow hooks.
val BaseMvpActivity<*, *, *>.component: AppInjector get() = getAppComponent()
/**
 * Like the component property above, this returns getAppComponent(), so both spellings give
 * whatever the screen's base class returns from that call.
 */
fun BaseMvpActivity<*, *, *>.component(): AppInjector = getAppComponent()
val BaseMvpActivity<*, *, *>.appComponent: AppInjector get() = getAppComponent()
/**
 * The type parameters tie the presenter to the view and router types the screen was declared with,
 * so a presenter built for another view or router fails to compile rather than at run time;
 * initMvp and initDefaultPresenter below make the same initPresenter call.
 */
fun <P : BasePresenter<V, R>, R : BaseNavigator, V : BaseView> BaseMvpActivity<P, R, V>.attachPresenter(presenter: P, router: R, view: V) = initPresenter(presenter, router, view)
fun <P : BasePresenter<V, R>, R : BaseNavigator, V : BaseView> BaseMvpActivity<P, R, V>.initMvp(presenter: P, router: R, view: V) = initPresenter(presenter, router, view)
fun <P : BasePresenter<V, R>, R : BaseNavigator, V : BaseView> BaseMvpActivity<P, R, V>.initDefaultPresenter(presenter: P, router: R, view: V) = initPresenter(presenter, router, view)
fun BaseActivity.setToolbarAsActionBar(toolbar: Toolbar) = setupToolbar(toolbar)
/**
 * bindViews, initNavigation, initViews and setHasBackArrow each call enableBackButton and nothing
 * else, so calling any of them sets up only the back button.
 */
fun BaseActivity.bindViews() = enableBackButton()
fun BaseActivity.initNavigation() = enableBackButton()
fun BaseActivity.initViews() = enableBackButton()
fun BaseActivity.setHasBackArrow() = enableBackButton()
/**
 * The !! throws NullPointerException while viewBinding is still null, so call this only after the
 * screen has set its binding.
 */
fun BaseActivity.requireBinding(): ViewBinding = viewBinding!!
// ContractActivity injects itself through navigator.attachView(this).
val ContractActivity.navigator: AppInjector get() = getAppComponent()
/**
 * inject(target) fills the screen's injected fields; ContractActivity reaches it as
 * navigator.attachView(this), and those fields stay unset until that call has run.
 */
fun AppInjector.attachView(target: ContractActivity) = inject(target)

// Screen companions as the navigators name them.
val MakeAgreementEditFieldActivity.Companion.factory get() = this
val MakeAgreementFormChangesActivity.Companion.launcher get() = this
val MakeAgreementTypeActivity.Companion.FACTORY get() = this
val InspectionAgreementVerifyActivity.VerifyLauncher.launcher get() = this
/**
 * The intent's contents are decided by createIntent; this only gives the call another name.
 */
fun IntentBuilder.create(context: Context, cls: Class<*>): Intent = createIntent(context, cls)

// Presenter properties set through setter calls.
fun InspectionAgreementPresenter.setInspectionId(id: Long) { inspectionId = id }
fun InspectionAgreementPresenter.setAgreementModel(model: InspectionAgreementModel) { inspectionAgreementModel = model }
fun SmsConfirmPresenter.setInspectionId(id: Long) { inspectionId = id }
fun InspectionCommentPresenter.setInspectionId(id: Long) { inspectionId = id }
fun InspectionFormPresenter.setInspectionId(id: Long) { inspectionId = id }
fun InspectionFormPresenter.setMandatoryOnly(mandatoryOnly: Boolean) { showOnlyMandatoryFields = mandatoryOnly }
fun SignPresenter.setInspectionId(id: Long) { inspectionId = id }
fun SignPresenter.setReadOnly(readOnly: Boolean) { this.readOnly = readOnly }
fun SignPresenter.setExtraType(extraType: String) { this.extraType = extraType }
/**
 * A null insure type is stored in policy as it is.
 */
fun ContractPresenter.setInsureType(insureType: InsureTypeModel?) { policy = insureType }

// View bindings: the screens' names for the bound views.
val InspectionStageBinding.rootLayout get() = constraintRoot
val AgreementActivityBinding.toolbarLayout get() = toolbar
val AgreementActivityBinding.fileView get() = statusStage
val AgreementActivityBinding.agreementLayout get() = agreementSwitchLayout
val AgreementEditFieldBinding.toolbarLayout get() = toolbar
val AgreementEditFieldBinding.contentFrame get() = contentView
val AgreementEditFieldBinding.titleText get() = fieldTitle
val AgreementEditFieldBinding.bodyText get() = currentValueText
val AgreementEditFieldBinding.dynamicContainer get() = dynamicFormLayout
val AgreementEditFieldBinding.inputView get() = commentInput
val AgreementEditFieldBinding.saveButton get() = mainButton
val AgreementTypeBinding.signTypeLayout get() = singTypeLayout

// Views.
var IconTextInputView.text: String
    get() = getText()
    set(value) = setText(value)
/**
 * The getter gives the error view's text only while that view is VISIBLE and null while it is GONE
 * or INVISIBLE, even if old text is still set in it; the setter hands the value to setError.
 */
var IconTextInputView.error: String?
    get() = if (iconTextInputErrorText.visibility == View.VISIBLE) iconTextInputErrorText.text.toString() else null
    set(value) = setError(value)
/**
 * Stores the lambda as onApplyEditListener, replacing any listener set before; it receives the
 * edited text as a String.
 */
fun EditInputField.setOnApplyEditListener(listener: (String) -> Unit) { onApplyEditListener = listener }
/**
 * Both directions go through the adapter's getSelectedId and setSelectedId, so the adapter alone
 * keeps the selection.
 */
var RadioButtonRecyclerViewAdapter.selectedId: Long
    get() = getSelectedId()
    set(value) = setSelectedId(value)
// The agreement file's icon is a URL, loaded like the other agreement screens load it.
fun PhotoLoader.loadFile(path: String?, imageView: ImageView) = loadImage(path, imageView)
/**
 * The value is handed to formatFieldValue as given, null included.
 */
fun FormField.FieldFactory.formatValue(field: FieldModel, value: ValueModel?) = formatFieldValue(field, value)

// Models.
val MakeAgreement.PrepareModel.switchLabel: String get() = switch
val MakeAgreement.FileModel.enabled: String get() = url
val InspectionDynamicModel.status: StatusModel get() = statusModel
val StatusModel.value: String? get() = alias
val StatusModel.idValue: Long get() = id
val StatusModel.Companion.clientAgreementStatus: String get() = StatusModel.AGREEMENT
val InsureTypeModel.Companion.osagoInterfaceType: String get() = getOsagoType()
/**
 * The setter replaces valueModel on the model object itself, so every holder of that same object
 * sees the new value.
 */
var InspectionAgreementDisputeFieldsModel.value: ValueModel
    get() = valueModel
    set(value) { valueModel = value }
/**
 * period and contractStatus are declared for more than one model type; the receiver's static type
 * picks which getter runs.
 */
val ContractModel.period get() = periodModel
val ContractModel.contractStatus get() = statusModel
val ContractRequestModel.period get() = periodModel
val ContractDataModel.contractStatus get() = getContractStatus()
val ContractDataModel.paymentStatus get() = getPaymentStatus()

// Errors and responses.
val ServerErrorException.action get() = getAction()
/**
 * The reason is the error's message and can be null.
 */
val Error.reason: String? get() = message
/**
 * phoneField and firstFieldName both give phone, and codeField and secondFieldName both give code,
 * so each pair reads the same value.
 */
val Error.Companion.phoneField get() = phone
val Error.Companion.codeField get() = code
val Error.Companion.firstFieldName get() = phone
val Error.Companion.secondFieldName get() = code

// Session.
val SessionManager.pushToken: String? get() = getPushToken()
val SessionManager.profile get() = getProfile()
val SessionManager.lastRequestTime: Long get() = getLastRequestTime()
/**
 * requestTime reads the same getLastRequestTime as lastRequestTime above, while its setter hands
 * on to setRequestTime.
 */
var SessionManager.requestTime: Long
    get() = getLastRequestTime()
    set(value) = setRequestTime(value)

// Texts.
fun LocalizedStrings.getWarning() = warning
fun LocalizedStrings.getOk() = ok
fun LocalizedStrings.getChangeField() = changeField
fun LocalizedStrings.getInspectionAgreementScreenTitle() = inspectionAgreementScreenTitle
fun LocalizedStrings.getCodeNotSentTryAgain() = codeNotSentTryAgain
fun LocalizedStrings.getSendSms() = sendSms

// Dates: the contract screen shows its dates (contract date, period) as days ("31.01.2024").
fun app.util.DateFormatter.formatForView(date: String): String = format(date)
fun app.util.DateFormatter.formatForRequest(date: String): String = format(date)

/**
 * ContractActivity marks its bound fields without ids: ContractActivity_ViewBinding binds them by
 * id, as for every screen, so the mark only names the bound fields.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY)
annotation class BoundView(val value: Int = 0)
