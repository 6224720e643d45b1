/*
 * Presents one step of a new-inspection flow, picked by a type string: choose a company, choose an
 * insure type, choose a service, or list unfinished inspections. onStart loads companies, insure
 * types and services together into id-keyed maps, shows the company and insure-type headers, then
 * calls showScreen, which fills the view for the current type. The company step reads the company
 * list directly, and the other steps go through loadScreen, which needs a pending inspection
 * action. The user's picks are kept in fields and copied into the controller's shared request
 * model on onResume, saveRequest or saveUnfinished, before navigating.
 */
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
import app.model.Screen
import app.model.ServiceModel
import app.navigation.InspectionFlowNavigator
import app.scan.ui.NewInspection2View
import com.google.gson.Gson
import rx.Observable
import java.util.Locale

/**
 * setType must run before onStart or any selection callback, because getType throws while no type
 * is set; setPendingInspection must run before onStart for the non-company steps to load anything.
 */
class NewInspectionPresenter5(
    private val newInspection2Factory: InspectionFlowController,
    private val newInspectionOfflineInteractor: NewInspectionOfflineInteractor,
    private val presenterConfiguration: SchedulerProvider,
    private val companyInteractor: CompanySyncInteractor,
    private val serviceInteractor: OfflineServicesLoader,
    private val resourceProvider: LocalizedStrings
) : AbstractInspectionPresenter<NewInspection2View, InspectionFlowNavigator>(newInspection2Factory,presenterConfiguration) {

    /**
     * Set from the request model on each showScreen, and replayed by reloadInspection.
     */
    private var lastInspection : NewInspectionAction? = null
    /**
     * Action passed to the offline interactor by loadScreen; while it is null, loadScreen requests
     * nothing and its completion never runs.
     */
    private var pendingInspection : NewInspectionAction? = null
    /**
     * One of "company", "chooseType", "chooseService" or "unfinishedInspections"; any other value
     * takes the else branches and gets id 0 from getSelectedIdForType.
     */
    private var type: String? = null
    /**
     * 0 means nothing picked; onStart then seeds it from the request model.
     */
    private var selectedCompanyId: Long = 0
    private var selectedInsureTypeId: Long= 0
    private var selectedService: ServiceModel? = null
    private var selectedCompany: CompanyModel? = null
    /**
     * Button whose title labels Next and whose leadTo saveRequest follows: the company's main
     * button on the company step, otherwise the loaded screen's main button.
     */
    private var selectedInsureType: ButtonModel? = null
    /**
     * Top button from the unfinished-inspections content; saveUnfinished does nothing while it is
     * null.
     */
    private var pendingInsureType : ButtonModel? = null

    /**
     * Id-keyed lookups filled only when the zipped load in onStart succeeds; until then, or after
     * an error, they stay empty, so lookups return null.
     */
    private var companies = mapOf<Long,CompanyModel>()
    private var insureTypes = mapOf<Long,InsureTypeModel>()
    private var services = mapOf<Long,ServiceModel>()

    /**
     * Runs after the maps are filled. The preselected id comes from the request model, and the
     * Next button is shown only when a non-zero id ends up selected.
     */
    private fun showScreen(requestModel: NewInspectionRequestModel){
        var selectedId = getSelectedIdForType()
        // Only the service step passes false, so the view is asked to keep an existing radio
        // selection there.
        val clearSelection = getType() != "chooseService"
        lastInspection = requestModel.inspectionInfo
        view.hideSecondaryText()
        //Получаем компанию
        if(getType() == "company") {
            // Для случая выбора компании запрашиваем список
            addSubscription(
                companyInteractor
                    .companies
                    .subscribeOn(presenterConfiguration.subscribeThread)
                    .observeOn(presenterConfiguration.observeThread)
                    .subscribe({ companies ->
                        // Задаем наименование нового обращения
                        view.setTitle(resourceProvider.newInspectionCompanyChoosing)
                        view.showTitle(resourceProvider.newInspectionChooseTheCompany)
                        view.setDescription(resourceProvider.newInspectionChooseTheCompanyToContact)
                        // With exactly one company it is picked for the user: for a single company
                        // with id 12, selectedId becomes 12, the Next label is set from the map,
                        // and Next is shown below.
                        if(companies.size == 1){
                            companies.first().also {
                                selectedCompany = it
                                selectedId = it.id
                                selectedCompanyId = selectedId
                                // Looks the id up in the companies map from onStart, not in this
                                // freshly received list.
                                selectCompany(selectedId)
                                onModelSelected(it)
                            }
                        }
                        // associateBy drops duplicate ids, keeping the last company for each id,
                        // then sorts by getCount ascending.
                        view.showRadioItems(companies.associateBy {
                            it.id
                        }.values.sortedWith(Comparator<CompanyModel>{ o1, o2 ->
                            compareValues(
                                o1.getCount(),
                                o2.getCount()
                            )
                        }), selectedId, clearSelection)
                        // Runs after onModelSelected, so this final check on selectedId decides
                        // whether Next stays visible.
                        if(selectedId == 0L){
                            view.hideNextButton()
                        }else{
                            view.showNextButton()
                        }
                        view.hideProgress()
                    },{
                        it.printStackTrace()
                        view.hideProgress()
                    })
            )
        }else if(getType() == "chooseType"){
            loadScreen {  companyModel, screenModel, _, _ ->
                selectedCompany = companyModel
                view.setTitle(screenModel.winName)
                view.showTitle(screenModel.priTitle)
                view.setDescription(screenModel.priSubtitle)
                selectedInsureType = screenModel.mainButton
                view.hideNextButton()
                // Reads the map filled in onStart, not anything returned by loadScreen.
                val insureTypes = insureTypes
                // A single insure type is picked automatically, as on the company step.
                if(insureTypes.size == 1){
                    selectedInsureTypeId = insureTypes.values.first().getTypeId()
                    selectedId = selectedInsureTypeId
                    onModelSelected(insureTypes.values.first())
                }
                view.showRadioItems(insureTypes.values.sortedWith(
                    InsureTypeNameComparator()),selectedId, clearSelection)
                if(selectedId == 0L){
                    view.hideNextButton()
                }else{
                    view.showNextButton()
                }
            }
        }else if(getType() == "chooseService"){
            loadScreen {companyModel, screenModel, actions, unfinishedInspections ->
                selectedCompany = companyModel
                view.setTitle(screenModel.winName)
                view.showTitle(screenModel.priTitle)
                view.setDescription(screenModel.priSubtitle)
                // Secondary text needs both parts non-empty; if either is empty the view stays
                // hidden, as hideSecondaryText already ran above.
                if (screenModel.secTitle.isNotEmpty() && screenModel.secSubtitle.isNotEmpty()) {
                    view.showSecondaryText(screenModel.secTitle, screenModel.secSubtitle)
                }
                view.showActions(actions)
                selectedInsureType = screenModel.mainButton
                view.hideNextButton()
                val services = services
                // A single service is auto-picked; a service with a null id falls back to 0, which
                // keeps Next hidden.
                if(services.size == 1){
                    selectedService = services.values.first()
                    selectedId = selectedService?.id ?:0
                    onModelSelected(services.values.first())
                }
                //spis_uslug
                view.showRadioItems(services.values.sortedWith(
                    ServiceNameComparator()),selectedId, clearSelection)
                if(selectedId == 0L){
                    view.hideNextButton()
                }else{
                    view.showNextButton()
                }
            }
        }else if(getType() == "unfinishedInspections"){
            // This step offers no radio choice, so the company and insure-type headers from
            // onStart are hidden again.
            loadScreen {companyModel, screenModel, actions, unfinishedInspections ->
                selectedCompany = companyModel
                view.setTitle(screenModel.winName)
                view.showTitle(screenModel.priTitle)
                view.setDescription(screenModel.priSubtitle)
                view.hideNextButton()
                view.hideCompany()
                view.hideInsureType()
                if(screenModel.secTitle.isNotEmpty() && screenModel.secSubtitle.isNotEmpty()){
                    view.showSecondaryText(screenModel.secTitle,screenModel.secSubtitle)
                }
                view.showActions(actions)
                if(actions.isNotEmpty()){
                    view.showMarginAfterActions()
                }
                // The screen's content is a JSON string parsed with Gson; the list of unfinished
                // inspections is shown only when it has a top button.
                screenModel.content?.also {
                    val contentModel = Gson().fromJson(it,
                        NewInspectionUnfinishedInspectionsContentModel::class.java)
                    contentModel.topButton?.also {button ->
                        view.showInspections(button.title, unfinishedInspections)
                    }
                    // Set even when topButton is null, which clears any earlier value and makes
                    // saveUnfinished do nothing.
                    pendingInsureType = contentModel.topButton
                }
            }
        }
    }

    /**
     * Loads the screen, actions and company for pendingInspection and the current request model,
     * then hands them to completion on the observe thread.
     */
    private fun loadScreen(completion: (
        companyModel: CompanyModel,
        screenModel: Screen,
        actions: List<ActionModel>,
        unfinishedInspections: List<InspectionModel>
    ) -> Unit){
        view.showProgress()
        //Получаем скрин
        pendingInspection?.also {
            addSubscription(
                newInspectionOfflineInteractor.loadInspectionAction(newInspection2Factory.requestModel,it)
                    .subscribeOn(presenterConfiguration.subscribeThread)
                    .observeOn(presenterConfiguration.observeThread)
                    .subscribe({
                        // Unfinished inspections come from the controller at this moment, not from
                        // the loaded action.
                        completion(it.companyModel, it.screenModel,it.actions,newInspection2Factory.unfinishedInspections)
                        view.hideProgress()},
                        {
                            it.printStackTrace()
                            view.hideProgress()
                        })
            )
        }
    }

    /**
     * The id already chosen for this step in the request model: company id, insure type id or
     * service id, and 0 for the unfinished-inspections step or an unknown type.
     */
    private fun getSelectedIdForType(): Long{
        val requestModel = newInspection2Factory.requestModel
        return when(getType()){
            "company" -> requestModel.companyId
            "chooseType" -> requestModel.insureTypeId
            "chooseService" -> requestModel.serviceModel?.id ?: 0
            else -> 0
        }
    }

    // Показывает заголовок главной кнопки выбранной компании
    private fun selectCompany(companyId: Long){
        // With no company for the id, or one without a main button, the elvis branch hides Next
        // instead.
        companies[companyId]?.mainButton?.also {
            view.setNextButtonText(it.title)
        }
            ?: also {
                view.hideNextButton()
            }
    }

    /**
     * Clears actions and the top layout first, then starts the combined load.
     */
    override fun onStart() {
        view.hideTopLayout()
        view.showActions(emptyList())
        val requestModel = newInspection2Factory.requestModel
        view.showProgress()
        // zip waits for all three sources and pairs their emissions; insure types depend on the
        // request's company id, and services on both company and insure-type ids.
        addSubscription(
            Observable.zip(
                companyInteractor.companies,
                serviceInteractor.getInsureTypes(requestModel.companyId),
                serviceInteractor.getServiceItems(requestModel.companyId, requestModel.insureTypeId)
            ) { companies, insureTypes, services ->
                Result(
                    companies.associateBy { it.id },
                    insureTypes.associateBy { it.getTypeId() },
                    services.associateBy { it.id }
                )
            }
                .subscribeOn(presenterConfiguration.subscribeThread)
                .observeOn(presenterConfiguration.observeThread)
                .subscribe({ combinedResult ->
                    this.companies = combinedResult.companies
                    this.insureTypes = combinedResult.insureTypes
                    this.services = combinedResult.services
                    // The headers show what the request model already holds, not what is picked on
                    // this screen.
                    val company = companies[requestModel.companyId]
                    val insureType = insureTypes[requestModel.insureTypeId]
                    if(company != null){
                        view.showCompany(company)
                    }else{
                        view.hideCompany()
                    }
                    // The insure-type header is shown only on the service step, where a type has
                    // already been chosen.
                    if (insureType != null && getType() == "chooseService") {
                        view.showInsureType(insureType)
                    }else{
                        view.hideInsureType()
                    }
                    // Called only on success, so showScreen always sees the filled maps.
                    showScreen(requestModel)
                }, { error ->
                    error.printStackTrace()
                    view.hideProgress()
                })
        )

        // These fallbacks run right after subscribing, not when the zipped result arrives. Seeding
        // from the request model means onResume writes the earlier choice back, rather than 0 or
        // null, when nothing is picked on this screen.
        if(selectedCompanyId == 0L){
            selectedCompanyId = newInspection2Factory.requestModel.companyId
        }
        if(selectedInsureTypeId == 0L){
            selectedInsureTypeId = newInspection2Factory.requestModel.insureTypeId
        }
        if(selectedService == null){
            selectedService = newInspection2Factory.requestModel.serviceModel
        }
    }

    // Класс данных для хранения результатов всех запросов
    private data class Result(
        val companies: Map<Long, CompanyModel>,
        val insureTypes: Map<Long, InsureTypeModel>,
        val services: Map<Long, ServiceModel>
    )

    /**
     * Copies the current picks into the shared request model each time the screen resumes.
     */
    override fun onResume() {
        super.onResume()
        val requestModel = newInspection2Factory.requestModel
        requestModel.companyId = selectedCompanyId
        requestModel.insureTypeId = selectedInsureTypeId
        requestModel.serviceModel = selectedService
    }

    /**
     * Null leaves the non-company steps without content.
     */
    fun setPendingInspection(inspection: NewInspectionAction?){
        this.pendingInspection = inspection
    }

    fun setType(type: String){
        this.type = type
    }

    /**
     * Every step-dependent branch calls this, so a missing setType surfaces as an exception here
     * rather than as a wrong screen.
     */
    fun getType(): String {
        return type ?: throw UninitializedPropertyAccessException("lateinit property type has not been initialized")
    }

    /**
     * Each pick clears the choices that depend on it: a new company resets insure type and
     * service, and a new insure type resets the service.
     */
    fun onModelSelected(model: ItemInfo){
        if(getType() == "company") {
            // The item's getTimestamp value is used as the key into the maps built in onStart.
            selectedCompanyId = model.getTimestamp()
            selectedInsureTypeId = 0
            selectedService = null
            selectedCompany = companies.get(selectedCompanyId)
            selectedInsureType = selectedCompany?.mainButton
        }else if(getType() == "chooseType") {
            selectedInsureTypeId = model.getTimestamp()
            selectedService = null
        }else{
            // Service lookup returns null when the key is absent, which leaves no service
            // selected.
            selectedService = services.get(model.getTimestamp())
        }
        // Next depends on selectedInsureType, not on the picked model, so on the company step a
        // company without a main button hides Next.
        selectedInsureType?.also {
            view.setNextButtonText(it.title)
            view.showNextButton()
        }
            ?: also {
                view.hideNextButton()
            }
        }

    /**
     * Clears all three ids in the request model before reopening the flow at the company step.
     */
    fun resetToCompany(){
        newInspection2Factory.requestModel.companyId = 0
        newInspection2Factory.requestModel.insureTypeId = 0
        newInspection2Factory.requestModel.serviceModel = null
        router.openNewInspection("company")
    }

    // Метод для перезагрузки инспекции
    fun reloadInspection() {
        // Сброс идентификатора страхового типа и сервисной модели в запросе
        newInspection2Factory.requestModel.insureTypeId = 0
        newInspection2Factory.requestModel.serviceModel = null

        // Загрузка последней инспекции, если она существует
        lastInspection?.also {
            // Nothing happens if showScreen has not run, because lastInspection is only set there;
            // the company id is kept.
            handleActionModel(it)
        }
    }

    // Метод для сохранения запроса
    fun saveRequest() {
        // Writes the same picks as onResume, so the next step sees them even before any resume.
        val requestModel = newInspection2Factory.requestModel.apply {
            companyId = selectedCompanyId
            insureTypeId = selectedInsureTypeId
            serviceModel = selectedService
        }
        // No navigation happens while selectedInsureType is null.
        selectedInsureType?.also { navigateTo(selectedCompany, it.leadTo) }
    }

    fun saveUnfinished(){
        // Writes the picks and follows the top button's leadTo from the unfinished-inspections
        // content.
        pendingInsureType?.also {
            val requestModel = newInspection2Factory.requestModel.apply {
                companyId = selectedCompanyId
                insureTypeId = selectedInsureTypeId
                serviceModel = selectedService
            }
            navigateTo(selectedCompany, it.leadTo)
        }
    }

    fun onActionSelected(actionModel: ActionModel){
        // Uses the company set by the last step callback, which may be null on the company step if
        // nothing was picked.
        navigateTo(selectedCompany, actionModel.leadTo)
    }

    fun closeScreen(){
        router.close()
    }

    fun onUnfinishedSelected(inspectionModel: InspectionModel){
        // Passes the inspection's id and isVerified to the router.
        router.openInspectionDetail2(inspectionModel.id,inspectionModel.isVerified)
    }

    /**
     * Orders insure types by title, ignoring case via lowercasing in the default locale.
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
     * Orders services by name, ignoring case in the same way.
     */
    class ServiceNameComparator : Comparator<ServiceModel>{
        override fun compare(o1: ServiceModel, o2: ServiceModel): Int {
            return compareValues(
                o1.name.lowercase(Locale.getDefault()),
                o2.name.lowercase(Locale.getDefault())
            )
        }

    }

}
