package app.presenter

import app.filter.SchedulerProvider
import app.inspection.flow.InspectionFlowController
import app.inspection2.CompanySyncInteractor
import app.inspection2.LocalizedStrings
import app.inspection2.NewInspectionOfflineInteractor
import app.inspection2.OfflineServicesLoader
import app.model.ActionModel
import app.model.ButtonModel
import app.model.CompanyModel
import app.model.InsureTypeModel
import app.model.InspectionModel
import app.model.ItemInfo
import app.model.NewInspectionAction
import app.model.NewInspectionRequestModel
import app.model.NewInspectionUnfinishedInspectionsContentModel
import app.model.ScreenModel
import app.model.ServiceModel
import app.navigation.InspectionFlowNavigator
import app.scan.ui.NewInspection2View
import com.google.gson.Gson
import rx.Observable
import java.util.Locale

class NewInspectionPresenter5(
    private val newInspection2Factory: InspectionFlowController,
    private val newInspectionOfflineInteractor: NewInspectionOfflineInteractor,
    private val presenterConfiguration: SchedulerProvider,
    private val companyInteractor: CompanySyncInteractor,
    private val serviceInteractor: OfflineServicesLoader,
    private val resourceProvider: LocalizedStrings
) : AbstractInspectionPresenter<NewInspection2View, InspectionFlowNavigator>(newInspection2Factory,presenterConfiguration) {

    /**
     * The action of the last shown screen, replayed by reloadInspection.
     */
    private var lastInspection : NewInspectionAction? = null
    /**
     * The action loadScreen fetches the screen for; it must be set for every type except
     * "company".
     */
    private var pendingInspection : NewInspectionAction? = null
    private var type: String? = null
    /**
     * 0 means no company is selected; the same rule holds for selectedInsureTypeId.
     */
    private var selectedCompanyId: Long = 0
    private var selectedInsureTypeId: Long= 0
    private var selectedService: ServiceModel? = null
    private var selectedCompany: CompanyModel? = null
    private var selectedInsureType: ButtonModel? = null
    private var pendingInsureType : ButtonModel? = null

    private var companies = mapOf<Long,CompanyModel>()
    private var insureTypes = mapOf<Long,InsureTypeModel>()
    private var services = mapOf<Long,ServiceModel>()

    private fun showScreen(requestModel: NewInspectionRequestModel){
        var selectedId = getSelectedIdForType()
        // Only the service screen passes false here; every other type passes true so its list
        // starts without the old selection.
        val clearSelection = getType() != "chooseService"
        lastInspection = requestModel.getInspectionInfo()
        getView().resetContent()
        //Получаем компанию
        if(getType() == "company") {
            // Для случая выбора компании запрашиваем список
            addSubscription(
                companyInteractor
                    .getCompanies()
                    .subscribeOn(presenterConfiguration.getSubscribeThread())
                    .observeOn(presenterConfiguration.getObserveThread())
                    .subscribe({ companies ->
                        // Задаем наименование нового обращения
                        getView().setWindowName(resourceProvider.getNewInspectionCompanyChoosing())
                        getView().setPriTitle(resourceProvider.getNewInspectionChooseTheCompany())
                        getView().setPriSubtitle(resourceProvider.getNewInspectionChooseTheCompanyToContact())
                        // A single company is auto-selected through the same path as a tap, which
                        // resets the insure type and service and shows the company's main button
                        // title.
                        if(companies.size == 1){
                            companies.first().also {
                                selectedCompany = it
                                selectedId = it.getIdNumber()
                                selectedCompanyId = selectedId
                                selectCompany(selectedId)
                                onModelSelected(it)
                            }
                        }
                        // associateBy drops companies with duplicate ids. The rest are ordered by
                        // count, ascending.
                        getView().showCompanies(companies.associateBy {
                            it.getIdNumber()
                        }.values.sortedWith(Comparator<CompanyModel>{ o1, o2 ->
                            compareValues(
                                o1.getCount(),
                                o2.getCount()
                            )
                        }), selectedId, clearSelection)
                        // An id of 0 means nothing is selected, both in the request model and when
                        // no auto-selection happened.
                        if(selectedId == 0L){
                            getView().clearSelection()
                        }else{
                            getView().showSelection()
                        }
                        getView().hideProgress()
                    },{ it.printStackTrace() })
            )
        }else if(getType() == "chooseType"){
            loadScreen {  companyModel, screenModel, _, _ ->
                selectedCompany = companyModel
                getView().setWindowName(screenModel.getWinName())
                getView().setPriTitle(screenModel.getPriTitle())
                getView().setPriSubtitle(screenModel.getPriSubtitle())
                // The screen's main button is the target that saveRequest navigates to.
                selectedInsureType = screenModel.getMainButton()
                getView().clearSelection()
                // This uses the insure types loaded in onStart for the request's company, not for
                // the company returned with the screen.
                val insureTypes = insureTypes
                if(insureTypes.size == 1){
                    selectedInsureTypeId = insureTypes.values.first().getTypeId()
                    selectedId = selectedInsureTypeId
                    onModelSelected(insureTypes.values.first())
                }
                getView().showCompanies(insureTypes.values.sortedWith(
                    InsureTypeNameComparator()),selectedId, clearSelection)
                if(selectedId == 0L){
                    getView().clearSelection()
                }else{
                    getView().showSelection()
                }
            }
        }else if(getType() == "chooseService"){
            loadScreen {companyModel, screenModel, actions, unfinishedInspections ->
                selectedCompany = companyModel
                getView().setWindowName(screenModel.getWinName())
                getView().setPriTitle(screenModel.getPriTitle())
                getView().setPriSubtitle(screenModel.getPriSubtitle())
                if (screenModel.getSecTitle().isNotEmpty() && screenModel.getSecSubtitle().isNotEmpty()) {
                    getView().showBanner(screenModel.getSecTitle(), screenModel.getSecSubtitle())
                }
                getView().showActions(actions)
                selectedInsureType = screenModel.getMainButton()
                getView().clearSelection()
                val services = services
                if(services.size == 1){
                    selectedService = services.values.first()
                    // A service without a record id counts as no selection.
                    selectedId = selectedService?.getRecordId() ?:0
                    onModelSelected(services.values.first())
                }
                //spis_uslug
                getView().showCompanies(services.values.sortedWith(
                    ServiceNameComparator()),selectedId, clearSelection)
                if(selectedId == 0L){
                    getView().clearSelection()
                }else{
                    getView().showSelection()
                }
            }
        }else if(getType() == "unfinishedInspections"){
            loadScreen {companyModel, screenModel, actions, unfinishedInspections ->
                selectedCompany = companyModel
                getView().setWindowName(screenModel.getWinName())
                getView().setPriTitle(screenModel.getPriTitle())
                getView().setPriSubtitle(screenModel.getPriSubtitle())
                getView().clearSelection()
                getView().clearCompany()
                getView().clearInsureType()
                if(screenModel.getSecTitle().isNotEmpty() && screenModel.getSecSubtitle().isNotEmpty()){
                    getView().showBanner(screenModel.getSecTitle(),screenModel.getSecSubtitle())
                }
                getView().showActions(actions)
                if(actions.isNotEmpty()){
                    getView().showUnfinishedHint()
                }
                // The content is JSON. pendingInsureType becomes the top button or null, and
                // saveUnfinished does nothing while it is null.
                screenModel.getContent()?.also {
                    val contentModel = Gson().fromJson(it,
                        NewInspectionUnfinishedInspectionsContentModel::class.java)
                    contentModel.getTopButton()?.also {button ->
                        getView().showUnfinishedInspections(button.getTitle(), unfinishedInspections)
                    }
                    pendingInsureType = contentModel.getTopButton()
                }
            }
        }
    }

    private fun loadScreen(completion: (
        companyModel: CompanyModel,
        screenModel: ScreenModel,
        actions: List<ActionModel>,
        unfinishedInspections: List<InspectionModel>
    ) -> Unit){
        getView().showProgress()
        //Получаем скрин
        pendingInspection?.also {
            // Nothing is loaded while pendingInspection is null, so setPendingInspection must be
            // called before every screen type except "company".
            addSubscription(
                newInspectionOfflineInteractor.loadInspectionAction(newInspection2Factory.getRequestModel(),it)
                    .subscribeOn(presenterConfiguration.getSubscribeThread())
                    .observeOn(presenterConfiguration.getObserveThread())
                    .subscribe({
                        // Unfinished inspections come from the flow controller, not from the
                        // loaded action.
                        completion(it.getCompanyModel(), it.getScreenModel(),it.getActions(),newInspection2Factory.getUnfinishedInspections())
                        getView().hideProgress()},
                        {
                            it.printStackTrace()
                        })
            )
        }
    }

    /**
     * Returns 0 when the request has no selection and for other types, such as
     * "unfinishedInspections".
     */
    private fun getSelectedIdForType(): Long{
        val requestModel = newInspection2Factory.getRequestModel()
        return when(getType()){
            "company" -> requestModel.getCompanyId()
            "chooseType" -> requestModel.getInsureTypeId()
            "chooseService" -> requestModel.getServiceModel()?.getRecordId() ?: 0
            else -> 0
        }
    }

    // Показывает заголовок главной кнопки выбранной компании
    private fun selectCompany(companyId: Long){
        // Reads the map filled in onStart. The fallback clears the selection when the company is
        // unknown or has no main button.
        companies[companyId]?.getMainButton()?.also {
            getView().showMainButtonTitle(it.getTitle())
        }
            ?: also {
                getView().clearSelection()
            }
    }

    override fun onStart() {
        getView().resetView()
        getView().showActions(emptyList())
        val requestModel = newInspection2Factory.getRequestModel()
        getView().showProgress()
        // Insure types and services are fetched for the company and insure type stored in the
        // request when the screen starts, not for picks made later here. The maps are keyed by id,
        // so for duplicate ids the last item wins.
        addSubscription(
            Observable.zip(
                companyInteractor.getCompanies(),
                serviceInteractor.getInsureTypes(requestModel.getCompanyId()),
                serviceInteractor.getServiceItems(requestModel.getCompanyId(), requestModel.getInsureTypeId())
            ) { companies, insureTypes, services ->
                Result(
                    companies.associateBy { it.getIdNumber() },
                    insureTypes.associateBy { it.getTypeId() },
                    services.associateBy { it.getRecordId() }
                )
            }
                .subscribeOn(presenterConfiguration.getSubscribeThread())
                .observeOn(presenterConfiguration.getObserveThread())
                .subscribe({ combinedResult ->
                    this.companies = combinedResult.companies
                    this.insureTypes = combinedResult.insureTypes
                    this.services = combinedResult.services
                    val company = companies[requestModel.getCompanyId()]
                    val insureType = insureTypes[requestModel.getInsureTypeId()]
                    if(company != null){
                        getView().setCompany(company)
                    }else{
                        getView().clearCompany()
                    }
                    // The insure type row is shown only on the service screen. Other screens clear
                    // it even when the request has one.
                    if (insureType != null && getType() == "chooseService") {
                        getView().showInsureType(insureType)
                    }else{
                        getView().clearInsureType()
                    }
                    showScreen(requestModel)
                }, { error ->
                    error.printStackTrace()
                })
        )

        // These fallbacks run right after subscribing, not when the zipped result arrives. Seeding
        // from the request model means onStop writes the earlier choice back, rather than 0 or
        // null, when nothing is picked on this screen.
        if(selectedCompanyId == 0L){
            selectedCompanyId = newInspection2Factory.getRequestModel().getCompanyId()
        }
        if(selectedInsureTypeId == 0L){
            selectedInsureTypeId = newInspection2Factory.getRequestModel().getInsureTypeId()
        }
        if(selectedService == null){
            selectedService = newInspection2Factory.getRequestModel().getServiceModel()
        }
    }

    // Класс данных для хранения результатов всех запросов
    private data class Result(
        val companies: Map<Long, CompanyModel>,
        val insureTypes: Map<Long, InsureTypeModel>,
        val services: Map<Long, ServiceModel>
    )

    /**
     * Current picks are copied into the shared request model, so the next screen's
     * getSelectedIdForType and onStart queries see them.
     */
    override fun onStop() {
        super.onStop()
        val requestModel = newInspection2Factory.getRequestModel()
        requestModel.setCompanyId(selectedCompanyId)
        requestModel.setInsureTypeId(selectedInsureTypeId)
        requestModel.setServiceModel(selectedService)
    }

    fun setPendingInspection(inspection: NewInspectionAction){
        this.pendingInspection = inspection
    }

    fun setType(type: String){
        this.type = type
    }

    fun getType(): String {
        // setType must be called before onStart or any selection handling, otherwise this throws.
        return type ?: throw UninitializedPropertyAccessException("lateinit property type has not been initialized")
    }

    fun onModelSelected(model: ItemInfo){
        // Picking a company invalidates the insure type and service below it. Picking an insure
        // type invalidates only the service.
        if(getType() == "company") {
            selectedCompanyId = model.getItemId()
            selectedInsureTypeId = 0
            selectedService = null
            selectedCompany = companies.get(selectedCompanyId)
            selectedInsureType = selectedCompany?.getMainButton()
        }else if(getType() == "chooseType") {
            selectedInsureTypeId = model.getItemId()
            selectedService = null
        }else{
            // Every type other than company and chooseType is treated as a service pick. An id
            // missing from the map leaves selectedService null.
            selectedService = services.get(model.getItemId())
        }
        // The title comes from the current screen's main button or the chosen company's button.
        // When there is none, the selection is cleared.
        selectedInsureType?.also {
            getView().showMainButtonTitle(it.getTitle())
            getView().showSelection()
        }
            ?: also {
                getView().clearSelection()
            }
        }

    fun resetToCompany(){
        // Clearing all three values sends the flow back to an empty company choice.
        newInspection2Factory.getRequestModel().setCompanyId(0)
        newInspection2Factory.getRequestModel().setInsureTypeId(0)
        newInspection2Factory.getRequestModel().setServiceModel(null)
        router.openNewInspection("company")
    }

    // Метод для перезагрузки инспекции
    fun reloadInspection() {
        // Сброс идентификатора страхового типа и сервисной модели в запросе
        newInspection2Factory.getRequestModel().setInsureTypeId(0)
        // The company is kept; only the choices below it are dropped before the last action is
        // replayed.
        newInspection2Factory.getRequestModel().setServiceModel(null)

        // Загрузка последней инспекции, если она существует
        lastInspection?.also {
            // lastInspection is set only in showScreen, so this does nothing before the first
            // screen is shown.
            handleActionModel(it)
        }
    }

    // Метод для сохранения запроса
    fun saveRequest() {
        // Selections are written to the request before navigating so the target screen reads them.
        // With no main button the request is saved but nothing navigates.
        val requestModel = newInspection2Factory.getRequestModel().apply {
            setCompanyId(selectedCompanyId)
            setInsureTypeId(selectedInsureTypeId)
            setServiceModel(selectedService)
        }
        selectedInsureType?.also { navigateTo(selectedCompany, it.getLeadTo()) }
    }

    fun saveUnfinished(){
        // Navigation here is driven only by the top button parsed from the unfinished inspections
        // content.
        pendingInsureType?.also {
            val requestModel = newInspection2Factory.getRequestModel().apply {
                setCompanyId(selectedCompanyId)
                setInsureTypeId(selectedInsureTypeId)
                setServiceModel(selectedService)
            }
            navigateTo(selectedCompany, it.getLeadTo())
        }
    }

    fun onActionSelected(actionModel: ActionModel){
        navigateTo(selectedCompany, actionModel.getLeadTo())
    }

    fun closeScreen(){
        router.close()
    }

    fun onUnfinishedSelected(inspectionModel: InspectionModel){
        router.openInspectionDetail2(inspectionModel.getId(),inspectionModel.isVerified())
    }

    /**
     * Orders insure types by title, ignoring case, using the device's default locale.
     */
    class InsureTypeNameComparator : Comparator<InsureTypeModel>{
        override fun compare(o1: InsureTypeModel, o2: InsureTypeModel): Int {
            return compareValues(
                o1.getTitle().lowercase(Locale.getDefault()),
                o2.getTitle().lowercase(Locale.getDefault())
            )
        }

    }

    /**
     * Orders services by name, ignoring case, using the device's default locale.
     */
    class ServiceNameComparator : Comparator<ServiceModel>{
        override fun compare(o1: ServiceModel, o2: ServiceModel): Int {
            return compareValues(
                o1.getName().lowercase(Locale.getDefault()),
                o2.getName().lowercase(Locale.getDefault())
            )
        }

    }

}
