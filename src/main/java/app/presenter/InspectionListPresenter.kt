/*
 * Drives the inspection list screen. loadInspections subscribes to inspectionsProvider, and each
 * emitted BaseModel goes through dispatchEvent to a handler that updates the view, navigates or
 * logs out. onStart also subscribes to sending-progress events from inspectionsProvider and to
 * SendingFinishedEvents on the bus; a finished event triggers a reload. The flags searchFlag,
 * isPaused and inSync are shared by all handlers and decide what each one may show. onStart ends
 * with resetState and onResume starts the first load, so the listeners exist before list data
 * arrives. Every subscription is registered with addSubscription.
 */
package app.presenter

import android.util.Log
import app.navigation.MainScreenNavigator
import app.scan.ui.SetItemsView
import app.session.SessionManager
import app.event.SendingFinishedEvent
import app.inspection.flow.InspectionFlowController
import app.domain.error.FirstLoadException
import app.domain.error.ReasonException
import app.domain.error.RequestException
import app.domain.error.ServerErrorException
import app.model.AppUpdateModel
import app.model.AppUpdateState
import app.model.EmptyItemListModel
import app.model.FlagModel
import app.model.FlagModel2
import app.model.InspectionModel
import app.model.ItemListModel
import app.model.NewInspectionAction
import app.model.PhoneSessionRequest
import app.model.ProgressEvent
import app.model.SearchItemsModel
import app.model.SendingStatusModel
import app.model.ServiceMediaProgressEvent
import app.model.ServiceMetaProgressEvent
import app.model.ServiceSavingProgressEvent
import app.model.SuspendStatusModel
import app.model.UserModel
import app.model.UserModelHolder
import app.model.CountModel
import app.model.DefaultLinkModel
import app.model.ErrorResult
import app.model.BaseModel
import app.di.MessageBus
import app.filter.SchedulerProvider
import app.util.DateFormatter
import app.inspection2.AuthInteractor
import interactor.ProcessOfflineInteractor
import app.inspection2.InspectionsPresenter
import app.inspection2.LanguageSettings
import app.inspection2.LocalizedStrings
import app.inspection2.LogInteractor
import app.inspection2.PermissionHelper
import app.inspection2.SendingPresenter
import app.inspection2.SenderManager
import java.util.Date
import javax.inject.Inject

class InspectionListPresenter @Inject constructor(private val
senderManager: SenderManager, private val presenterConfiguration: SchedulerProvider, private val unSentFileInteractor: SendingPresenter, private val logInteractor: LogInteractor, private val appState: SessionManager, private val resourceProvider: LocalizedStrings, private val languageInteractor: LanguageSettings, private val inspectionsProvider: InspectionsPresenter, private val rxBus: MessageBus, private val newInspection2Factory: InspectionFlowController, private val authorizationInteractor: AuthInteractor, private val permissionInteractor: PermissionHelper, private val processOfflineInteractor: ProcessOfflineInteractor): AbstractInspectionPresenter<SetItemsView, MainScreenNavigator>(newInspection2Factory, presenterConfiguration) {

    /**
     * Mode values handed on to the view and router: modeSingle goes to showSetTimer on item click,
     * and modeDefault goes to openPersonalAgreement.
     */
    private val modeSingle = 1
    private val modeMulti = 2
    private val modeDefault = 3

    private val tag = "InspectionListPresenter"
    /**
     * The last list given to showInspections; onItemClick indexes it, so positions refer to the
     * list that was last shown.
     */
    private var inspections: List<InspectionModel> = emptyList()
    /**
     * Search variants from getSearchVariants; showInspectionName indexes it, so the position must
     * lie within this list.
     */
    private var names: List<String> = emptyList()

    /**
     * Guards the RequestException dialog in handleError.
     */
    private var onReload = false
    /**
     * True while sending progress is shown; handleSyncStatus uses it to drop a stateDone that
     * arrives outside a sync.
     */
    private var inSync = false

    /**
     * True in search mode: handleLoadInspections then drops ItemListModel results, and the
     * progress handlers only restore the menu.
     */
    private var searchFlag = false
    /**
     * While true, showInspections, handleLoadingStarted and handleFlag2 leave the view alone.
     * loadSavedInspections sets it; resetState and applySearch clear it.
     */
    private var isPaused = false

    /**
     * Readable from outside but set only here: true from createNewInspection until onResume or
     * onNewInspectionError.
     */
    var isActive = false
        private set

    fun setPaused(paused: Boolean) {
        isPaused = paused
    }

    /**
     * Leaves search mode and unpauses, clears the search text and cancels the running load, then
     * marks the screen as syncing with selectSetItems.
     */
    fun resetState() {
        searchFlag = false
        isPaused = false
        inspectionsProvider.resetSearchText()
        inspectionsProvider.cancelLoading()
        view.selectSetItems()
        inSync = true
        view.hideSetEmpty()
    }

    /**
     * Returns at once if search mode is already on, unless flag forces a restart. Otherwise it
     * clears the shown items, cancels loading and loads saved search variants, which pauses list
     * updates until applySearch.
     */
    fun startSearch(flag: Boolean = false) {
        if (searchFlag && !flag) return

        searchFlag = true
        view.showSetItems(emptyList(), false, null, false, false)
        inspectionsProvider.cancelLoading()
        view.showSetMenu()
        view.closeSet()
        inSync = false
        loadSavedInspections()
    }

    /**
     * Work runs on subscribeThread and results arrive on observeThread. Each emission goes to
     * dispatchEvent and errors are only printed. Every call adds another subscription, so callers
     * that want to replace a load call cancelLoading first.
     */
    fun loadInspections(flag: Boolean = false, filter: String? = null, keepScroll: Boolean = false) {
        val subscription = inspectionsProvider.observeInspections(flag, filter, keepScroll).subscribeOn(presenterConfiguration.subscribeThread).observeOn(presenterConfiguration.observeThread).subscribe({ v: BaseModel -> onEvent(v) }, { e: Throwable -> onEventError(e) })
        addSubscription(subscription)
    }

    /**
     * Order matters: listeners are subscribed first, then the menu is restored, and resetState
     * runs last, which leaves search mode.
     */
    override fun onStart() {
        super.onStart()
        view.deselectSetItems()

        appState.setStatusInfo(null)
        val info = appState.getUserInfo()
        if (info != null) {
            // If user info was saved, this reports a suspension of that inspection with the
            // current time. On success the saved info is cleared whatever flag comes back; errors
            // are dropped. Both subscribe and observe use subscribeThread because the callback
            // only touches appState.
            val sub3 = processOfflineInteractor.suspend(info.innerInspectionId, 0, info.innerProcessHash, info.stepHash, SuspendStatusModel(info.isManual), DateFormatter.format(Date())).subscribeOn(presenterConfiguration.subscribeThread).observeOn(presenterConfiguration.subscribeThread).subscribe({ flag: Boolean -> clearPendingToken(flag) }, { e: Throwable -> ignoreError(e) })
            addSubscription(sub3)
        }
        // Asks for notification permission on observeThread; any failure is ignored.
        val subscription = permissionInteractor.requestNotificationPermission().subscribeOn(presenterConfiguration.observeThread).observeOn(presenterConfiguration.observeThread).subscribe({}, { t: Throwable -> ignoreStatusError(t) })
        addSubscription(subscription)
        // Only SendingFinishedEvents whose finished flag is true reach onRefreshTrigger.
        val sub2 = rxBus.observe().ofType(SendingFinishedEvent::class.java).filter { event: SendingFinishedEvent -> extractFlag(event) }.observeOn(presenterConfiguration.observeThread).subscribe({ event: SendingFinishedEvent -> onRefreshTrigger(event) }, { e: Throwable -> logStartError(e)
        })
        addSubscription(sub2)

        view.closeSet()
        view.showSetMenu()

        // Sending-progress events go to handleStatusEvent, which picks the handler by event type.
        val sub4 = inspectionsProvider.getDownloadSenderObservable().subscribeOn(presenterConfiguration.subscribeThread).observeOn(presenterConfiguration.observeThread).subscribe({ evt: ProgressEvent -> handleStatusEvent(evt) }, { e: Throwable -> logSyncError(e) })
        addSubscription(sub4)
        resetState()
    }

    /**
     * Pauses list updates first, so stream results cannot overwrite the view while variants are
     * shown. The variants are stored by onInspectionsLoaded.
     */
    fun loadSavedInspections() {
        view.refreshSet()
        setPaused(true)
        val search = inspectionsProvider.getSearchVariants().subscribeOn(presenterConfiguration.subscribeThread).observeOn(presenterConfiguration.observeThread).subscribe({ v: List<String> -> onInspectionsLoaded(v) }, { e: Throwable -> onLoadError(e) })
        addSubscription(search)
    }

    /**
     * Resets the sync stamp to 0 and clears isActive, stops the sender if it is running, then
     * loads with default arguments: flag false and no filter.
     */
    override fun onResume() {
        super.onResume()
        appState.setSyncStamp(0)
        isActive = false
        if (senderManager.isRunning) {
            senderManager.stop()
        }
        loadInspections()
    }

    /**
     * The footer is cleared on every click. The bounds check accepts positions up to size - 1; for
     * example, with 3 items, positions 0 to 2 open a timer and position 3 does nothing.
     */
    fun onItemClick(position: Int) {
        view.showSetFooter(null)
        if (inspections.size - 1 >= position) {
            val model = inspections[position]
            view.showSetTimer(model.id, model.isVerified, modeSingle)
        }
    }


    /**
     * isActive stays true until onResume, or until a failed start. undoSet runs on both success
     * and failure.
     */
    fun createNewInspection() {
        isActive = true
        view.collapseSearch()
        view.showSetEmpty()
        val subscription = newInspection2Factory.loadStartScreen().subscribeOn(presenterConfiguration.subscribeThread).observeOn(presenterConfiguration.observeThread).subscribe({model ->
             onNewInspectionCreated(model)
        }) { e ->
            onNewInspectionError(e)
        }
        addSubscription(subscription)
    }

    /**
     * undoSet runs before handleActionModel, which belongs to the base presenter.
     */
    private fun onNewInspectionCreated(model: NewInspectionAction) {
        view.undoSet()
        handleActionModel(model)
    }

    /**
     * Unpauses before loading so the filtered results can be shown, and saves the filter as a
     * variant. It then shows an empty, filtered, silent list right away, which stays until results
     * arrive.
     */
    fun applySearch(filter: String) {
        isPaused = false
        view.reloadSet()
        view.sortSet()
        inspectionsProvider.cancelLoading()
        loadInspections(true, filter)
        saveVariant(filter)

        showInspections(emptyList(), false, true, filter, true, false)
    }

    private fun saveVariant(filter: String) {
        val sub2 = inspectionsProvider.findSearchVariants(filter).subscribeOn(presenterConfiguration.subscribeThread).observeOn(presenterConfiguration.observeThread).subscribe({ values: Boolean -> logSaved(values) }, { e: Throwable -> logError(e)
        })
        addSubscription(sub2)
    }

    /**
     * In search mode the given filter is used; otherwise the filter is ignored and the list
     * reloads with its scroll position kept.
     */
    fun search(filter: String?) {
        if (searchFlag) {
            loadInspections(true, filter)
        } else {
            loadInspections(true, keepScroll = true)
        }
    }

    fun showInspectionName(position: Int) {
        val name = names[position]
        view.showSetMessage(name)
    }

    fun refreshList() {
        loadInspections(true)
    }

    fun onFilterClick() {
        router.openFilter()
    }

    private fun onEvent(v: BaseModel) {
        dispatchEvent(v)
    }

    /**
     * While paused nothing changes, not even the inspections field, so clicks still index the list
     * shown before. clear chooses hideSetMenu; otherwise clearSet runs.
     */
    private fun showInspections(v: List<InspectionModel>, clear: Boolean, filtered: Boolean = false, filter: String? = null, silent: Boolean = false, keepPosition: Boolean = false) {
        if (isPaused) return

        if (clear) {
            view.hideSetMenu()
        } else {
            view.clearSet()
        }

        inspections = v
        view.hideSetEmpty()
        view.showSetItems(v, filtered, filter, silent, keepPosition)
        view.showSetLoading()
    }

    fun onPageHidden() {
    }

    /**
     * The first matching exception type wins, and every branch ends with showSetLoading. A
     * ServerErrorException without text shows a generic network error and is logged; with text,
     * that text is shown. A ReasonException turns analytics off and passes its retry flag straight
     * to showSetFlag.
     */
    private fun handleError(v: Throwable) {
        v.printStackTrace()
        if (v is FirstLoadException) {
            view.showSetPairValue(resourceProvider.error, resourceProvider.inspectionsListFirstLoadError)
        } else if (v is ServerErrorException) {
            val text = v.getText()
            if (text == null) {
                view.showSetToggle(resourceProvider.network_error_1, true)
                logInteractor.log(tag, "loadInspections + " + v.localizedMessage)
            } else {
                view.showSetFlag(text, false)
            }
        } else if (v is ReasonException) {
            appState.setAnalyticsEnabled(false)
            if (v.isRetryable()) {
                view.showSetFlag(v.getReason(), true)
            } else {
                view.showSetFlag(v.getReason(), false)
            }
        } else if (v is RequestException) {
            // The dialog appears at most once, because onReload is never reset here. A missing
            // errorText falls back to the loading error text.
            if (!onReload) {
                onReload = true
                view.showSetToggle(v.getErrorText() ?: resourceProvider.errorLoadingData, false)
                router.showConfirmDialog(resourceProvider.error, v.getErrorText() ?: resourceProvider.errorLoadingData, resourceProvider.ok, { checkAuthorization() }, false)
            }
        } else {
            view.showSetToggle(resourceProvider.unknown_error, true)
            logInteractor.log(tag, "loadInspections + " + v.localizedMessage)
        }
        view.showSetLoading()
    }

    /**
     * The count selects the state: 0 shows the first-loading footer, 2 the minor-loading footer,
     * and 1 hides loading and pushes true to the sending-finished subject. Any other count does
     * nothing.
     */
    private fun handleSyncState(v: CountModel) {
        if (v.count == 0) {
            view.showSetFooter(resourceProvider.inspectionsListFirstLoading)
        } else if (v.count == 2) {
            view.showSetFooter(resourceProvider.inspectionsListFirstMinorLoading)
        } else if (v.count == 1) {
            view.hideSetLoading()
            unSentFileInteractor.getSendingFinishedSubject().onNext(true)
        }
    }

    /**
     * Turns analytics off. An enabled flag shows the description text with true; otherwise the
     * required-access text is shown with false.
     */
    private fun handleLogin(v: FlagModel) {
        appState.setAnalyticsEnabled(false)
        val isEnabled = v.isEnabled()
        val text = if (isEnabled) resourceProvider.error_screen_description_text else resourceProvider.error_screen_required_access
        if (isEnabled) {
            view.showSetFlag(text, true)
        } else {
            view.showSetFlag(text, false)
        }
    }

    fun reloadInspections() {
        loadInspections(true)
    }

    /**
     * After the search is closed the whole list is loaded again, without a search text.
     */
    fun clearSearch() {
        loadInspections(true)
    }

    /**
     * Ignored in search mode or while paused. flagOne becomes clear, flagTwo becomes silent and
     * flagThree becomes keepPosition in showInspections.
     */
    private fun handleLoadInspections(v: ItemListModel) {
        if (!searchFlag) {
            if (!isPaused) {
                view.showSetLoading()
                showInspections(v.items, v.flagOne, false, null, v.flagTwo, v.flagThree)
            }
        }
    }

    /**
     * searchFlag is set even while paused, so later plain list results are dropped. filterActive
     * is passed as the clear argument and searchText as the filter.
     */
    private fun handleLoadingStarted(v: SearchItemsModel) {
        searchFlag = true
        if (isPaused) return

        inSync = true
        view.selectSetItems()
        view.showSetLoading()
        showInspections(v.items, v.filterActive, true, v.searchText, false, false)
    }

    /**
     * The language is applied and main reopened in debug mode or when the user's language differs
     * from the stored one; refreshMain runs in every case.
     */
    private fun handleCompanyChanged(v: UserModel) {
        if (appState.isDebugMode() || appState.getLanguage2() != v.language) {
            languageInteractor.setLanguage(v.language, false)
            router.openMain2()
        }
        router.refreshMain()
    }

    private fun showAppUpdate(v: AppUpdateModel) {
        router.openAppUpdate(v)
    }

    /**
     * Type checks run in this order, and a model that matches none is ignored.
     */
    private fun dispatchEvent(v: BaseModel) {
        if (v is PhoneSessionRequest) {
            openInspection(v as PhoneSessionRequest)
        } else if (v is CountModel) {
            handleSyncState(v)
        } else if (v is ItemListModel) {
            handleLoadInspections(v)
        } else if (v is SearchItemsModel) {
            handleLoadingStarted(v)
        } else if (v is FlagModel) {
            handleLogin(v)
        } else if (v is FlagModel2) {
            handleFlag2(v)
        } else if (v is UserModelHolder) {
            handleCompanyChanged((v as UserModelHolder).userModel)
        } else if (v is ErrorResult) {
            handleError((v as ErrorResult).exception)
        } else if (v is EmptyItemListModel) {
            handleDataReset()
        } else if (v is DefaultLinkModel) {
            handleSyncResult()
        } else if (v is AppUpdateState) {
            showAppUpdate((v as AppUpdateState).appUpdateModel)
        }
    }

    /**
     * Opens the agreement screen with modeDefault, then cancels loading and resets the provider
     * state so the list stream stops.
     */
    private fun openInspection(v: PhoneSessionRequest) {
        val info = v.sessionDataModel
        val phone = v.phone
        router.openPersonalAgreement(info, phone, modeDefault, false)
        inspectionsProvider.cancelLoading()
        inspectionsProvider.resetState()
    }

    /**
     * Cancels loading, then logs out and returns to main through checkAuthorization.
     */
    private fun handleSyncResult() {
        inspectionsProvider.cancelLoading()
        checkAuthorization()
    }

    /**
     * Opens the user profile, then cancels loading and resets the provider state.
     */
    private fun handleDataReset() {
        router.openUserProfile()
        inspectionsProvider.cancelLoading()
        inspectionsProvider.resetState()
    }

    /**
     * names is replaced even with an empty list, and an empty list reloads the view instead of
     * showing names.
     */
    private fun onInspectionsLoaded(v: List<String>) {
        names = v
        if (!v.isEmpty()) {
            view.showSetNames(v)
        } else {
            view.reloadSet()
        }
    }

    private fun onLoadError(v: Throwable) {
        v.printStackTrace()
    }

    private fun onEventError(v: Throwable) {
        v.printStackTrace()
    }

    /**
     * The logout observable is built here and handed to appState.logout, which returns the
     * subscription. Navigation to main happens right away, without waiting for logout to finish.
     */
    private fun checkAuthorization() {
        val observable = authorizationInteractor.logout().subscribeOn(presenterConfiguration.subscribeThread).observeOn(presenterConfiguration.subscribeThread)
        val subscription = appState.logout(observable)
        addSubscription(subscription)
        router.openMain2()
    }

    /**
     * A saving event shows an error dialog whose report action calls notifySupportLayoutClick;
     * other event types are ignored.
     */
    private fun handleStatusEvent(v: ProgressEvent) {
        if (v is SendingStatusModel) {
            handleSyncStatus(v)
        } else if (v is ServiceMetaProgressEvent) {
            handleOfflineResult(v)
        } else if (v is ServiceMediaProgressEvent) {
            handleOnlineResult(v)
        } else if (v is ServiceSavingProgressEvent) {
            router.showConfirmDialog(resourceProvider.error, resourceProvider.warning, resourceProvider.reportAnError, { router.notifySupportLayoutClick() }, false, resourceProvider.ignoreAnError)
        }
    }

    private fun logStartError(v: Throwable) {
        v.printStackTrace()
    }

    /**
     * In search mode only the menu is restored. Otherwise completion ends the sync and restores
     * the menu, while an unfinished event is shown as an action. isReported triggers redoSet on
     * its own, whatever the completion state.
     */
    private fun handleOnlineResult(v: ServiceMediaProgressEvent) {
        view.closeSet()

        if (searchFlag) {
            view.showSetMenu()
            return
        }
        if (v.isComplete()) {
            inSync = false
            view.showSetMenu()
        } else {
            view.showSetAction(v)
        }
        if (v.isReported()) {
            view.redoSet()
        }
    }

    /**
     * Same flow as handleOnlineResult, except that completion leaves the menu alone and an
     * unfinished event is shown as detail.
     */
    private fun handleOfflineResult(v: ServiceMetaProgressEvent) {
        view.closeSet()

        if (searchFlag) {
            view.showSetMenu()
            return
        }
        if (v.isComplete) {
            inSync = false
        } else {
            view.showSetDetail(v)
        }
        if (v.isDone) {
            view.redoSet()
        }
    }

    /**
     * A stateDone is dropped unless a sync is on, so the "all data sent" title appears once per
     * cycle. For example, Active sets inSync and selectSetItems; the next Done clears inSync and
     * shows the title without touching the selection; a second Done returns here.
     */
    private fun handleSyncStatus(v: SendingStatusModel) {
        if (v.status == SendingStatusModel.stateDone && !inSync) return

        var syncStatus = true
        inSync = true

        if (v.status == SendingStatusModel.stateActive) {
            val data = v.additionText
            if (data != null) {
                view.showSetSize(v.current, v.total, data, resourceProvider.sendingProcessAlert)
            } else {
                view.showSetBounds(resourceProvider.sendingProcessMetaSending, v.current, v.total, resourceProvider.sendingProcessAlert)
            }
        } else if (v.status == SendingStatusModel.stateIdle) {
            view.showSetPair(resourceProvider.sendingProcessWaitConnectionTitle, resourceProvider.sendingProcessWaitConnectionText)
        } else if (v.status == SendingStatusModel.stateDone) {
            inSync = false
            view.showSetTitle(resourceProvider.sendingProcessAllDataSentText)
            syncStatus = false
        }

        if (syncStatus) {
            if (inSync) {
                view.selectSetItems()
            } else {
                view.closeSet()
            }
        }
    }

    /**
     * Logs the saved-variant result under its own tag.
     */
    private fun logSaved(v: Boolean) {
        Log.d("SaveVariant", v.toString())
    }

    private fun logSyncError(v: Throwable) {
        v.printStackTrace()
    }

    private fun logError(v: Throwable) {
        v.printStackTrace()
    }

    private fun ignoreError(v: Throwable) {}
    private fun ignoreStatusError(v: Throwable) {}

    /**
     * Clears the saved user info whatever the flag says.
     */
    private fun clearPendingToken(v: Boolean) {
        appState.saveUserInfo(null)
    }

    /**
     * Used as the bus filter, so only finished events go on.
     */
    private fun extractFlag(v: SendingFinishedEvent): Boolean = v.finished

    /**
     * Reloads the list with flag true once sending has finished.
     */
    private fun onRefreshTrigger(v: SendingFinishedEvent) {
        loadInspections(true)
    }

    /**
     * Unless paused, ends the sync display and enables or disables the view according to the
     * model's flag.
     */
    private fun handleFlag2(v: FlagModel2) {
        if (isPaused) return

        inSync = false
        view.closeSet()
        view.showSetLoading()
        view.setSetEnabled(v.flag)
    }

    /**
     * Clears isActive so a new start can begin, and undoes the view change just as on success.
     */
    private fun onNewInspectionError(v: Throwable) {
        v.printStackTrace()
        isActive = false
        view.undoSet()
    }
}
