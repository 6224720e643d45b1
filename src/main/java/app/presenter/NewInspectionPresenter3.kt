/*
 * Drives a screen where the user picks an insure type, a company and a service from an offline
 * scheme, then creates an inspection. onStart resets the request model and loads the scheme,
 * building a lowercase search text per service, then listens to the view's text stream to narrow
 * searchedItems. Each picker writes one id into requestModel, after which applySelectionRules
 * narrows the other choices against searchedItems, and updateView loads the chosen service's
 * groups. A failure records a step code in currentStep so that retryStep can repeat the load that
 * failed. submitInspection fills ids the user cannot pick and passes the request to the offline
 * interactor.
 */
package app.presenter

import android.content.Intent
import app.config.ServiceUiRule
import app.domain.error.ServerErrorException
import app.filter.SchedulerProvider
import app.inspection2.InspectionInteractor
import app.inspection2.LocalizedStrings
import app.inspection2.NewInspectionOfflineInteractor
import app.inspection2.SenderManager
import app.model.CompanySchemeModel
import app.model.GroupModel
import app.model.InsureTypeSchemeModel
import app.model.NewInspectionRequestModel
import app.model.NewInspectionSchemeModel
import app.model.ServiceModel
import app.model.ServiceSchemeModel
import app.navigation.InspectionPickerNavigator
import app.scan.ui.DocumentListView
import rx.Observable
import java.util.concurrent.TimeUnit
import app.names.*

class NewInspectionPresenter3(sendedrManager: SenderManager, newInspectionOfflineInteractor: NewInspectionOfflineInteractor, requestModel: NewInspectionRequestModel, presenterConfiguration: SchedulerProvider, newInspectionServiceUIRule: ServiceUiRule, resourceProvider: LocalizedStrings, inspectionInteractor: InspectionInteractor) : BasePresenter<DocumentListView, InspectionPickerNavigator>() {
    // Set only in onSchemeModelLoaded. updateView, the search filter, the pickers and
    // submitInspection read it, so calling them before the scheme arrives throws
    // UninitializedPropertyAccessException.
    private lateinit var schemeModel: NewInspectionSchemeModel
    private val sendManager: SenderManager
    private val offlineInteractor: NewInspectionOfflineInteractor
    private val requestModel: NewInspectionRequestModel
    private val presenterConfiguration: SchedulerProvider
    private val serviceUiRule: ServiceUiRule
    private val resourceProvider: LocalizedStrings
    private val inspectionInteractor: InspectionInteractor
    private val CHECKLIST_STEP: Int
    private val GROUPS_STEP: Int
    // Step codes that showError stores in currentStep and retryStep compares; errorStep stays 0 in
    // this class and marks scheme and inspection-creation failures.
    private val SEARCH_STEP: Int
    // Services that pass the current search text, keyed by service id. It is empty until
    // onSchemeReady fills it with every service, and every picker filter starts from it.
    private var searchedItems: Map<Long, ServiceSchemeModel> = emptyMap<Long, ServiceSchemeModel>()
    private var groups: List<GroupModel> = emptyList<GroupModel>()
    // Starts at -1, which matches no step code, so retryStep does nothing before an error has been
    // shown.
    private var currentStep: Int = -1
    private var errorStep: Int = 0

    init {
        this.sendManager = sendedrManager
        this.offlineInteractor = newInspectionOfflineInteractor
        this.requestModel = requestModel
        this.presenterConfiguration = presenterConfiguration
        this.serviceUiRule = newInspectionServiceUIRule
        this.resourceProvider = resourceProvider
        this.inspectionInteractor = inspectionInteractor
        this.CHECKLIST_STEP = 4
        this.GROUPS_STEP = 1
        this.SEARCH_STEP = 3
    }

    // The request model is reset before the scheme loads so that selections from an earlier run do
    // not reach updateView; retryStep can rerun this whole sequence.
    override fun onStart() {
        (requestModel.reset())
        (view.refreshDocuments())
        updateButtons()
        loadScheme(null)
        sendManager.startSending()
    }

    // Each of the three ServiceUiRule flags chooses one of two view calls; this runs only from
    // onStart.
    private fun updateButtons() {
        if (serviceUiRule.isCompanySelectable()) {
            view.selectAllDocuments()
        } else {
            view.renameDocument()
        }
        if (serviceUiRule.isInsureTypeSelectable()) {
            view.shareDocuments()
        } else {
            view.deleteDocuments()
        }
        if (serviceUiRule.isServiceSelectable()) {
            view.clearSelection()
        } else {
            view.exportDocuments()
        }
    }

    private fun loadScheme(serviceModel: ServiceModel?) {
        view.refreshDocuments()
        // The map step runs on the subscribe thread, so schemeModel and every mergedData are set
        // before onSchemeReady runs on the observe thread.
        val subscription = offlineInteractor.createScheduleStream().map({ schemeModel ->
            this.onSchemeModelLoaded(schemeModel)
        }).subscribeOn(presenterConfiguration.subscribeThread).observeOn(presenterConfiguration.observeThread).subscribe({ schemeModel ->
            this.onSchemeReady(schemeModel)
        }, { onSchemeError(it) })
        addSubscription(subscription)
    }

    private fun onSchemeModelLoaded(schemeModel: NewInspectionSchemeModel): NewInspectionSchemeModel {
        this.schemeModel = schemeModel
        buildSearchIndex()
        return schemeModel
    }

    // Example: a service "Car Check" with insure type "Auto" and companies "Alpha" and "Beta" gets
    // "car check auto alpha beta". A missing insure type or company appends the text "null",
    // because Kotlin string concatenation renders a null as "null".
    private fun buildSearchIndex() {
        for (schemeItem in schemeModel.services.values) {
            var data = schemeItem.serviceModel.name.lowercase() + " " + schemeModel.insureTypes[schemeItem.insureTypeId]?.nameValue?.lowercase()
            for (companyId in schemeItem.companyIds) {
                data += " " + schemeModel.companies[companyId]?.name?.lowercase()
            }
            schemeItem.mergedData = data
        }
    }

    // searchedItems is filled with every service before the search stream is subscribed, so the
    // pickers offer all services before anything is typed.
    private fun onSchemeReady(schemeModel: NewInspectionSchemeModel) {
        updateView()
        searchedItems = schemeModel.services
        subscribeSearch(view.documentNameStream())
        view.hideDocumentLoading()
    }

    private fun subscribeSearch(charSequenceObservable: Observable<CharSequence>) {
        // Keystrokes less than 200 ms apart collapse into the last one. Empty text restores every
        // service. Filtering runs on the observe thread.
        val subscribe = charSequenceObservable.debounce(200, TimeUnit.MILLISECONDS).map { constraint ->
            if (constraint.length <= 0) {
                return@map schemeModel.services
            }
            val query = constraint.toString().lowercase()
            val queryWords = query.split(" ")
            // A service stays when every query word matches one of the words of its merged data
            (schemeModel.services.filter {
                val name = it.value.mergedData
                val nameWords = name.split(" ")
                var isFull = true
                queryWords.forEach { queryWord ->
                    var isEqual = false
                    nameWords.forEach { nameWord ->
                        if (nameWord.startsWith(queryWord, false)) {
                            isEqual = true
                        }
                    }
                    if (!isEqual) {
                        isFull = false
                    }
                }
                isFull
            } as Map<Long, ServiceSchemeModel>)
        }.subscribeOn(presenterConfiguration.observeThread).observeOn(presenterConfiguration.observeThread).subscribe({ servicesSchemeModel ->
            searchedItems = servicesSchemeModel
            // New results may leave a single service, company or insure type, which
            // applySelectionRules then picks automatically.
            applySelectionRules()
            updateView()
        }) { throwable ->
            throwable.printStackTrace()
        }
        addSubscription(subscribe)
    }

    private fun onSchemeError(throwable: Throwable) {
        throwable.printStackTrace()
        // Using errorStep makes retryStep reload the whole scheme.
        showError(throwable, errorStep)
    }

    // Each of the three selections shows its name, or an alternative view call when it is missing.
    private fun updateView() {
        val insureType = schemeModel.insureTypes[requestModel.insureTypeId]
        val company = schemeModel.companies[requestModel.companyId]
        val serviceModel = requestModel.serviceModel
        if (insureType != null) {
            view.showDocumentDate(insureType.nameValue)
        } else {
            view.showDocumentLoading()
        }
        if (company != null) {
            view.showDocumentName(company.name)
        } else {
            view.hideDocumentEmpty()
        }
        if (serviceModel != null) {
            view.showDocumentPath(serviceModel.name)
        } else {
            view.sortDocuments()
        }
        // Because && binds tighter than ||, this gives three separate cases. Groups load only when
        // a service is chosen and each selectable field is set. A field that is not selectable may
        // stay empty here, since submitInspection fills it later.
        if (insureType == null && serviceUiRule.isInsureTypeSelectable() || (company == null && serviceUiRule.isCompanySelectable()) || serviceModel == null) {
            view.showDocumentEmpty()
            return
        }
        loadGroups(serviceModel.id)
    }

    // recordId is the chosen service's id.
    private fun loadGroups(recordId: Long) {
        view.refreshDocuments()
        val subscription = offlineInteractor.getForms(recordId).subscribeOn(presenterConfiguration.subscribeThread).observeOn(presenterConfiguration.observeThread).subscribe({ list ->
            onGroupsLoaded(list)
        }, { onGroupsError(it) })
        addSubscription(subscription)
    }

    private fun onGroupsLoaded(list: List<GroupModel>) {
        // These groups are kept so that onInspectionCreated can pass them to the groups screen.
        this.groups = list
        view.hideDocumentLoading()
        view.openDocument()
    }

    private fun onGroupsError(throwable: Throwable) {
        (throwable.printStackTrace())
        showError(throwable, GROUPS_STEP)
    }

    // The parameter shadows the field, and its value is stored for retryStep. The text of a
    // ServerErrorException is shown when it is not null; otherwise the generic message is used.
    private fun showError(throwable: Throwable, currentStep: Int) {
        this.currentStep = currentStep
        val errorTitle = resourceProvider.error
        val errorMessage = resourceProvider.errorLoadingData
        if (throwable is ServerErrorException) {
            router.showErrorDialog(errorTitle, throwable.getText() ?: errorMessage)
        } else {
            router.showErrorDialog(errorTitle, errorMessage)
        }
    }

    // Step 0 reloads the scheme, GROUPS_STEP reloads groups for the current service (id 0 when
    // none is chosen), and SEARCH_STEP reruns onStart.
    fun retryStep() {
        if (currentStep == errorStep) {
            loadScheme(null)
        } else if (currentStep == GROUPS_STEP) {
            loadGroups(requestModel.serviceModel?.id ?: 0)
        } else if (currentStep == SEARCH_STEP) {
            onStart()
        }
    }

    fun submitInspection() {
        view.refreshDocuments()
        // A field the user cannot pick still needs an id, so it is filled from the scheme. When
        // firstOrNull yields null, the id is 0.
        if (!serviceUiRule.isInsureTypeSelectable()) {
            val insureType = schemeModel.insureTypes.values.firstOrNull()
            requestModel.insureTypeId = insureType?.insureTypeId ?: 0
        }
        if (!serviceUiRule.isCompanySelectable()) {
            val next = schemeModel.companies.values.firstOrNull()
            requestModel.companyId = next?.companyId ?: 0
        }
        // On success the interactor emits the new inspection id.
        val subscription = offlineInteractor.newInspection(requestModel).subscribeOn(presenterConfiguration.subscribeThread).observeOn(presenterConfiguration.observeThread).subscribe({ inspectionId: Long -> onInspectionCreated(inspectionId) }, { throwable: Throwable -> onInspectionError(throwable) })
        addSubscription(subscription)
    }

    private fun onInspectionError(throwable: Throwable) {
        (throwable.printStackTrace())
        showError(throwable, errorStep)
    }

    private fun onInspectionCreated(inspectionId: Long) {
        val selectedService = requestModel.serviceModel
        // When the service asks for details on creation, the groups screen is skipped.
        if (selectedService?.gotoDetailsOnCreate == true) {
            router.openInspectionDetailView(inspectionId, true)
            return
        }
        // The "checklist" execution mode opens the groups screen at page 2, and every other mode
        // opens it at page 0. offline falls back to false when no service is chosen.
        val initialPage = if (selectedService?.executionMode == "checklist") 2 else 0
        router.openNewInspectionGroups(inspectionId, selectedService?.offline ?: false, groups, initialPage)
    }

    fun showGroupDialog() {
        // 0 serves as the picker's current id when no service is chosen.
        val serviceId = requestModel.serviceModel?.id ?: 0L
        val subscription = router.showItemPicker(serviceId, buildFilteredGroups(), resourceProvider.newInspectionServiceInspectionScheme, resourceProvider.allVariants, resourceProvider.cancel, resourceProvider.save).subscribe { item ->
            this.onGroupSelected(item)
        }
        addSubscription(subscription)
    }

    // A null pick clears the service and restores every searched service without applying the
    // rules, so the company and insure type stay as they were.
    private fun onGroupSelected(serviceSchemeModel: ServiceSchemeModel?) {
        requestModel.serviceModel = serviceSchemeModel?.serviceModel
        if (serviceSchemeModel?.serviceModel == null) {
            searchedItems = schemeModel.services
        } else {
            applySelectionRules()
        }
        updateView()
    }

    // An id of 0 means "any". Example: with insureTypeId 0 and companyId 5, this keeps services
    // whose companyIds contain 5, keyed by service id.
    private fun buildFilteredGroups(): Map<Long, ServiceSchemeModel> {
        val insureTypeId = requestModel.insureTypeId
        val companyId = requestModel.companyId
        return searchedItems.values.filter {
            (it.insureTypeId == insureTypeId || insureTypeId == 0L) && ((it.companyIds.contains(companyId) || companyId == 0L))
        }.associate { Pair(it.serviceModel.id, it) }
    }

    fun showFieldDialog() {
        val subscription = router.showItemPicker(requestModel.insureTypeId, buildFilteredFields(), resourceProvider.newInspectionTypeOfInspection, resourceProvider.allVariants, resourceProvider.cancel, resourceProvider.save).subscribe { companyModel ->
            this.onFieldSelected(companyModel)
        }
        addSubscription(subscription)
    }

    // A null pick stores 0 and skips the rules, so the other two selections are left unchanged.
    private fun onFieldSelected(insureTypeSchemeModel: InsureTypeSchemeModel?) {
        requestModel.insureTypeId = insureTypeSchemeModel?.insureTypeId ?: 0L
        if (requestModel.insureTypeId > 0) {
            applySelectionRules()
        }
        updateView()
    }

    // Several services can share an insure type; associate keeps one entry per insure type id.
    private fun buildFilteredFields(): Map<Long, InsureTypeSchemeModel> {
        val companyId = requestModel.companyId
        val serviceId = requestModel.serviceModel?.id ?: 0L
        return searchedItems.values.map {
            schemeModel.insureTypes[it.insureTypeId]
        }.filterNotNull().filter {
            (it.companyIds.contains(companyId) || companyId == 0L) && ((it.serviceIds.contains(serviceId) || serviceId == 0L))
        }.associate { Pair(it.insureTypeId, it) }
    }

    private fun onItemSelected(companyModel: CompanySchemeModel?) {
        requestModel.companyId = companyModel?.companyId ?: 0L
        if (requestModel.companyId > 0) {
            applySelectionRules()
        }
        updateView()
    }

    private fun buildFilteredItems(): Map<Long, CompanySchemeModel> {
        val fieldId = requestModel.insureTypeId
        val serviceId = requestModel.serviceModel?.id ?: 0L
        // flatten and distinct collect each company id once before the lookup, and ids missing
        // from the scheme are dropped.
        return searchedItems.values.map {
            it.companyIds
        }.flatten<Long>().distinct().map {
            schemeModel.companies[it]
        }.filterNotNull().filter {
            (it.insureTypeIds.contains(fieldId) || fieldId == 0L) && ((it.serviceIds.contains(serviceId) || serviceId == 0L))
        }.associate { Pair(it.companyId, it) }
    }

    // The service is settled first, so the company and insure type filters below see the updated
    // service. A single search result wins even when the filters would exclude it. Otherwise a
    // single filtered service is picked, or the current service is cleared once it leaves
    // searchedItems.
    private fun applySelectionRules() {
        val groupsGroups = buildFilteredGroups()
        if (searchedItems.size == 1) {
            requestModel.serviceModel = searchedItems.values.first().serviceModel
        } else if (groupsGroups.size == 1) {
            requestModel.serviceModel = groupsGroups.values.first().serviceModel
        } else if (searchedItems[requestModel.serviceModel?.id ?: 0L] == null) {
            requestModel.serviceModel = null
        }
        val companiesGroups = buildFilteredItems()
        // A lone company is picked automatically only when the user may choose companies.
        // Otherwise the current id is cleared if it is no longer offered; an id of 0 finds no
        // entry and stays 0.
        if (companiesGroups.size == 1 && serviceUiRule.isCompanySelectable()) {
            requestModel.companyId = companiesGroups.values.first().companyId
        } else if (companiesGroups[requestModel.companyId] == null) {
            requestModel.companyId = 0L
        }
        val insureTypesGroups = buildFilteredFields()
        // The same rule as for companies, using the insure type filter, which now sees the company
        // just settled above.
        if (insureTypesGroups.size == 1 && serviceUiRule.isInsureTypeSelectable()) {
            requestModel.insureTypeId = insureTypesGroups.values.first().insureTypeId
        } else if (insureTypesGroups[requestModel.insureTypeId] == null) {
            requestModel.insureTypeId = 0L
        }
    }

    fun showSelectDialog() {
        val companyId = requestModel.companyId
        // Picker errors are only printed, and the selection stays unchanged.
        val subscription = router.showItemPicker(companyId, buildFilteredItems(), resourceProvider.newInspectionCompany, resourceProvider.allVariants, resourceProvider.cancel, resourceProvider.save).subscribe({ companyModel ->
            onItemSelected(companyModel)
        }) { this.onSelectDialogError(it) }
        addSubscription(subscription)
    }

    private fun onSelectDialogError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}
