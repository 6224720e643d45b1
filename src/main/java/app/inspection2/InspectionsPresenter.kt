/*
 * Drives the inspections list screen by publishing every result as a BaseModel event on the shared
 * InspectionLoadingBus, which the view reads through getEvents. observeInspections starts a
 * user-model load and a merged stream that sends the cached list first and then the server list,
 * with an offline service sync running beside them. The flags dirty, firstLoad and blocked, the
 * inspections cache and searchText are shared by these calls and by the subscription callbacks.
 * While dirty is false, repeated observeInspections calls return the bus without reloading;
 * resetState, cancelLoading and unsubscribeAll set it back so the next call loads again.
 */
package app.inspection2

import app.filter.SchedulerProvider
import app.domain.error.RequestException
import app.domain.error.ResultException
import app.domain.error.SilentException
import app.domain.error.FirstLoadException
import app.model.AppUpdateState
import app.model.BaseModel
import app.model.CountModel
import app.model.DefaultLinkModel
import app.model.EmptyItemListModel
import app.model.ErrorResult
import app.model.FlagModel
import app.model.FlagModel2
import app.model.InspectionModel
import app.model.InspectionsDataModel
import app.model.ItemListModel
import app.model.PhoneSessionRequest
import app.model.ProgressEvent
import app.model.SearchItemsModel
import app.model.SendingStatusModel
import app.model.ServiceMetaProgressEvent
import app.model.ServiceSavingProgressEvent
import app.model.SessionDataModel
import app.model.UserModel
import app.model.UserModelHolder
import rx.Observable
import rx.Subscription
import app.session.SessionManager
import interactor.ProcessOfflineInteractor
import rx.subjects.ReplaySubject as ValueSubject
import app.names.*

class InspectionsPresenter(
  private val appState: SessionManager,
  private val authorizationInteractor: AuthInteractor,
  private val inspectionInteractor: InspectionInteractor,
  private val processOfflineInteractor: ProcessOfflineInteractor,
  private val unSentFileInteractor: SendingPresenter,
  private val presenterConfiguration: SchedulerProvider,
  private val inspectionSearchInteractor: InspectionSearchInteractor,
  private val searchVariantsInteractor: SearchVariantInteractor,
  private val serviceInteractor: OfflineServicesLoader,
  private val inspectionsProviderRxBus: InspectionLoadingBus
) : SendingListener {

  /** Блокировка экрана */
  private var blocked: Boolean = false

  /** Subscription текущей загрузки */
  private var mainSubscription: Subscription? = null

  /**
   * Subscription загрузки данных о пользователе
   */
  private var userSubscription: Subscription? = null

  /** Текст для поиска в базе */
  private var searchText: String? = null

  /** Текст для поиска обновлен */
  private var searchTextSet = false

  init {
    // Registers the presenter as the sending listener when it is built, which the class can do
    // because it implements SendingListener.
    unSentFileInteractor.sendingListener = this
  }

  // A ReplaySubject that hands buffered sending and sync progress to each new subscriber;
  // getDownloadSenderObservable replaces it on every call.
  private var downloadSenderSubject: ValueSubject<ProgressEvent> = ValueSubject.create(1)

  private var sendingStatusSubscription: Subscription? = null

  private var retrySubscription: Subscription? = null

  // Receives sync progress from retryObservable and from handleRetryError; the subscription made
  // in getDownloadSenderObservable forwards it into downloadSenderSubject.
  private var retrySubject: ValueSubject<ProgressEvent> = ValueSubject.create(1)

  /** Приложенние запущено */
  private var firstLoad = true

  /** Кэш уже загруженных актов */
  private var inspections: MutableList<InspectionModel> = ArrayList()

  /**
   * Признак "грязности" списка осмотров
   * В случае, если список "грязный", его не нужно показывать клиенту
   */
  private var dirty = true
  /**
   * Обработка ошибок
   */
  private fun handleError(error: Throwable) {
    error.printStackTrace()
    // Only a RequestException reaches the bus and resets the load state; any other error is just
    // printed.
    if (error is RequestException) {
      inspectionsProviderRxBus.emit(ErrorResult(error))
      resetState()
    }
  }

  /**
   * Обработка ошибки получению данных о пользователе
   */
  private fun onUserError(error: Throwable) {
    handleError(error)
  }

  /**
   * Опубликовать загруженные данные о пользователе
   */
  private fun onUserLoaded(userModel: UserModel) {
    // The checks run in order: debug mode, then a needed agreement, then the profile prompt. Each
    // of these emits one event, marks the list dirty and completes the bus so the next
    // observeInspections reloads. Otherwise AppUpdateState is emitted only when there is an active
    // user.
    if (appState.isDebugMode()) {
      inspectionsProviderRxBus.emit(UserModelHolder(userModel))
      dirty = true
      inspectionsProviderRxBus.complete()
    } else if (userModel.needAgreement) {
      val agreement = SessionDataModel(userModel.session, true, userModel.agreementPageUrl)
      val phone = userModel.phone
      inspectionsProviderRxBus.emit(PhoneSessionRequest(agreement, phone))
      dirty = true
      inspectionsProviderRxBus.complete()
    } else if (appState.getPreferences()?.askProfile == true) {
      inspectionsProviderRxBus.emit(EmptyItemListModel())
      dirty = true
      inspectionsProviderRxBus.complete()
    } else {
      appState.getActiveCurrentUser()?.let { inspectionsProviderRxBus.emit(AppUpdateState(it)) }
    }
  }

  /**
   * Опубликовать результат первой загрузки списка осмотров
   */
  private fun publishOnlineResults(refresh: Boolean, result: InspectionsDataModel) {
    val inspections = result.inspections ?: emptyList()
    val emptyServerList: Boolean
    val showDownloadMessage: Boolean
    // With the cache disabled, even a server list of 5 inspections is published as an empty list
    // with showDownloadMessage true and displayInspections false; an empty server list is
    // published the same way.
    if (appState.isCacheDisabled || inspections.isEmpty()) {
      showDownloadMessage = true
      emptyServerList = true
    } else {
      emptyServerList = false
      showDownloadMessage = false
    }

    val displayInspections = !emptyServerList && result.allowAddInspections
    val list = if (emptyServerList) emptyList() else result.inspections ?: emptyList()
    inspectionsProviderRxBus.emit(ItemListModel(list, displayInspections, showDownloadMessage, refresh))
  }

  /**
   * Опубликовать результат загрузки списка осмотров из БД
   */
  private fun publishCachedInspections(refresh: Boolean, result: InspectionsDataModel) {
    val inspections = result.inspections ?: emptyList()
    // Unlike publishOnlineResults, the list is passed through as it is and the download message is
    // always off.
    inspectionsProviderRxBus.emit(ItemListModel(inspections, result.allowAddInspections, false, refresh))
  }

  /**
   * Опубликовать загруженные осмотры
   */
  private fun publishLoadedInspections(refresh: Boolean, result: InspectionsDataModel) {
    val inspections = result.inspections ?: emptyList()
    inspectionsProviderRxBus.emit(ItemListModel(inspections, result.allowAddInspections, false, refresh))
  }

  /**
   * Обработка ошибок загрузки списка актов
   */
  private fun handleLoadError(error: Throwable) {
    error.printStackTrace()
    inspectionsProviderRxBus.emit(ErrorResult(error))
  }

  /**
   * Обработка ошибок сервисов
   */
  private fun handleRetryError(error: Throwable) {
    // A SilentException reports a saving progress of 0 and a ResultException reports its own
    // result when it has one; any other error is dropped.
    if (error is SilentException) {
      retrySubject.onNext(ServiceSavingProgressEvent(0))
    } else if (error is ResultException) {
      error.getResult()?.let { retrySubject.onNext(it) }
    }
  }

  /**
   * Фильтрация списка актов по идентификаторам
   */
  private fun filterInspectionsByIds(ids: List<Long>, inspections: List<InspectionModel>): List<InspectionModel> {
    val items = ArrayList<InspectionModel>()
    for (inspection in inspections) {
      // Verified inspections are matched by their negated id. For example, a verified inspection
      // with id 42 is kept only if ids contains -42, and an unverified one only if ids contains
      // 42.
      var i = inspection.id
      if (inspection.isVerified) {
        i *= -1
      }
      if (ids.contains(i)) {
        items.add(inspection)
      }
    }

    return items
  }

  // Always returns true, which observeResetState turns into its emitted value.
  private fun unsubscribeAll(): Boolean {
    userSubscription?.unsubscribe()
    mainSubscription?.unsubscribe()

    dirty = true
    firstLoad = true
    return true
  }

  fun isOfflineSyncPending(): Boolean {
    // Without an auth token nothing is pending. With a token, a sync is pending when no status was
    // ever recorded, when the cache is disabled, or when the last status is not stateDone.
    if (!appState.hasAuthToken()) return false
    val lastSendingStatus = unSentFileInteractor.getLastSendingStatus()
    return lastSendingStatus == null || appState.isCacheDisabled || lastSendingStatus.status != SendingStatusModel.stateDone
  }

  fun cancelLoading() {
    dirty = true
    // The bus is completed before the subscriptions are dropped, and dirty is set so the next
    // observeInspections starts a fresh load.
    inspectionsProviderRxBus.complete()
    mainSubscription?.unsubscribe()
    userSubscription?.unsubscribe()
  }

  fun clearInspections() {
    inspections.clear()
    inspectionsProviderRxBus.reset()
  }

  fun getDownloadSenderObservable(): Observable<ProgressEvent> {
    // Carries over only a finished ServiceMetaProgressEvent from the previous subject into the new
    // one; any other last event is dropped.
    val lastSendingStatus = downloadSenderSubject.values
        .lastOrNull()
    val lastEvent = if (lastSendingStatus is ServiceMetaProgressEvent && lastSendingStatus.isDone) lastSendingStatus else null
    downloadSenderSubject = ValueSubject.create(1)
    lastEvent?.let { downloadSenderSubject.onNext(it) }
    // The old status subscription is dropped, so observables returned by earlier calls stop
    // receiving new events.
    sendingStatusSubscription?.unsubscribe()
    sendingStatusSubscription = unSentFileInteractor.observeSendingStatus()
        .subscribe({ sendingStatus ->
          downloadSenderSubject.onNext(sendingStatus)
        }, { error ->
          error.printStackTrace()
        })
    retrySubject = ValueSubject.create(1)
    retrySubscription?.unsubscribe()
    retrySubscription = retrySubject.subscribe({ event ->
      downloadSenderSubject.onNext(event)
    }, { error ->
      error.printStackTrace()
    })
    return downloadSenderSubject
  }

  /**
   * Загрузить список актов
   */
  fun observeInspections(reset: Boolean = false, searchText: String? = null, refresh: Boolean = false)
      : Observable<BaseModel> {
    // A reset tears down the running load. Without a reset, a clean list just returns the existing
    // bus events and starts no work.
    if (reset) {
      inspectionsProviderRxBus.complete()
      mainSubscription?.unsubscribe()
      userSubscription?.unsubscribe()
      dirty = true
    } else if (!dirty) {
      return inspectionsProviderRxBus.getEvents()
    }

    // The stored text changes only when a non-null text is given or none has been set since
    // resetSearchText. For example, after searching "abc", a later call with null keeps "abc". A
    // changed text empties the cache so results from the old search are not merged.
    if (searchText != null || !searchTextSet) {
      if (this.searchText != searchText) {
        inspections.clear()
      }
      this.searchText = searchText
      searchTextSet = true
    }

    dirty = false

    // The bus is readied before anything is emitted for this load.
    inspectionsProviderRxBus.resetIfCompleted()

    // An expired token emits only DefaultLinkModel. Because dirty is already false, later calls
    // return this bus until a reset.
    if (authorizationInteractor.isTokenExpired()) {
      inspectionsProviderRxBus.emit(DefaultLinkModel())

      return inspectionsProviderRxBus.getEvents()
    }

    // Set by the doOnNext steps that run ahead of handleInspectionsResult, so the first server
    // result sees both flags true when the cached list has already arrived.
    var fromOffline = false
    var fromOnline = false

    /**
     * Загрузка списка актов
     * @param loadFromServer - если false, к загруженным актам добавляются непроверенные акты из кэша
     */
    fun loadInspectionsSource(loadFromServer: Boolean)
        : Observable<InspectionsDataModel> = inspectionInteractor.loadLocalInspections(processOfflineInteractor)
        .map { inspectionsDataModel ->
          if (!loadFromServer) {
            // Unverified inspections already held in the cache are merged into the local list; the
            // call below always passes false.
            inspectionsDataModel.inspections = inspectionInteractor.mergeInspectionLists(inspections.filter { !it.isVerified },
                (inspectionsDataModel.inspections ?: emptyList()))
          }
          inspectionsDataModel
        }
        .doOnError { blocked = true }
        .doOnNext { fromOffline = true }

    /**
     * Обработка результата загрузки осмотров
     */
    fun handleInspectionsResult(inspectionsDataModel: InspectionsDataModel, publish: (Boolean, InspectionsDataModel) -> Unit) {
      // Every loading result blocks the screen, but pageLoading is true only if the screen was
      // already blocked before this result.
      val pageLoading = if (inspectionsDataModel.loading) {
        val wasBlocked = blocked
        blocked = true
        wasBlocked
      } else false

      // Runs on the first server result that follows a cached one. It clears the cache, so the
      // server list is merged into an empty list instead of into the cached one, and it marks the
      // list dirty so the next call reloads.
      if (fromOffline && fromOnline) {
        inspectionsProviderRxBus.setPassThrough(true)
        blocked = false
        firstLoad = false
        fromOffline = false
        fromOnline = false
        inspectionsProviderRxBus.emit(CountModel(3))
        dirty = true
        inspections.clear()
      }

      // Results that are not initialized only update the flags above and publish nothing.
      if (inspectionsDataModel.initialized) {
        // On a first load with the cache disabled, a loading page that arrives while the screen is
        // blocked is reported as a first-load error instead of being merged.
        if (pageLoading && appState.isCacheDisabled && firstLoad) {
          inspectionsProviderRxBus.emit(ErrorResult(FirstLoadException()))
        } else if (!firstLoad || !isOfflineSyncPending()) {
          // Обновить список актов из полученного списка
          val mergedInspections = inspectionInteractor.mergeInspectionLists(inspections, inspectionsDataModel.inspections!!)

          inspections.clear()
          inspections.addAll(mergedInspections)

          val text = this.searchText
          if (text == null) {
            // Both sources were empty: the empty list state, with adding allowed or not
            if (inspections.isEmpty() && !firstLoad) {
              inspectionsProviderRxBus.emit(FlagModel(inspectionsDataModel.allowAddInspections))
            } else {
              publish(refresh, inspectionsDataModel)
            }
          } else {
            // A search shows the merged inspections whose search index matches the text
            val items = ArrayList(inspections)
            inspectionSearchInteractor.search(text).subscribe({ ids ->
              val found = filterInspectionsByIds(ids, items)
              if (found.isEmpty()) {
                inspectionsProviderRxBus.emit(FlagModel2(inspectionsDataModel.allowAddInspections))
              } else {
                inspectionsProviderRxBus.emit(SearchItemsModel(found, inspectionsDataModel.allowAddInspections, text))
              }
            }, { handleLoadError(it) })
          }
        }
      }
    }

    // Конец объявления локальных функций

    val inspectionsObservable = inspectionInteractor.loadInspections(processOfflineInteractor, firstLoad, inspectionsProviderRxBus)
        .doOnError { blocked = true }
        .doOnNext { fromOnline = true }

    // Each sync progress event goes to retrySubject, and last() keeps only the final one. Errors
    // are handled by handleRetryError and then swallowed below, so a failed sync never fails the
    // list stream.
    val retryObservable = serviceInteractor.syncOfflineData { isOfflineSyncPending() }
        .doOnNext { retrySubject.onNext(it) }
        .last()
        .doOnError { handleRetryError(it) }

    val sText = this.searchText

    // A user load starts only if there is none yet or the previous one has ended or was
    // unsubscribed; a null subscription counts as ended.
    if (userSubscription?.isUnsubscribed != false) {
      userSubscription = authorizationInteractor.getUserModel(firstLoad)
          .subscribeOn(presenterConfiguration.subscribeThread)
          .subscribe({ onUserLoaded(it) }, { onUserError(it) })
    }

    // The cached list comes first and the server list after it, each published its own way (a
    // first server load also reports an empty server list). The service sync runs beside them and
    // only reports its progress through retrySubject.
    val firstServerLoad = firstLoad
    // firstServerLoad is read before the stream runs because handleInspectionsResult sets
    // firstLoad to false mid-stream. concat keeps the cached list ahead of the server list. Errors
    // from either go to handleLoadError, and the empty onNext is deliberate because every result
    // travels through the bus.
    mainSubscription = Observable.merge(
        Observable.concat(
            loadInspectionsSource(false).doOnNext { handleInspectionsResult(it, ::publishCachedInspections) },
            inspectionsObservable.doOnNext { handleInspectionsResult(it, if (firstServerLoad) ::publishOnlineResults else ::publishLoadedInspections) }),
        retryObservable.onErrorResumeNext(Observable.empty()).ignoreElements().cast(InspectionsDataModel::class.java))
        .subscribeOn(presenterConfiguration.subscribeThread)
        .subscribe({ }, { handleLoadError(it) })

    return inspectionsProviderRxBus.getEvents()
  }

  fun getInspectionsRxBus(): InspectionLoadingBus {
    return inspectionsProviderRxBus
  }

  /**
   * Список поисковых подсказок
   */
  fun getSearchVariants(): Observable<List<String>> {
    return searchVariantsInteractor.getSearchVariants()
  }

  /**
   * Добавить поиский вариант
   */
  fun findSearchVariants(searchText: String): Observable<Boolean> {
    return searchVariantsInteractor.insertSearchVariant(searchText)
  }

  /**
   * Событие сброса состояния
   */
  fun observeResetState(): Observable<Boolean> {
    // For every value from hasAnyInspections, the load state is reset and true is emitted,
    // whatever the value was.
    return inspectionInteractor.hasAnyInspections().map {
      unsubscribeAll()
    }
  }

  /**
   * Очистить текст поиска
   */
  fun resetSearchText() {
    this.searchText = null
    // Clearing the flag lets the next observeInspections accept a null text again.
    this.searchTextSet = false
  }

  /**
   * Сброс состояния
   */
  fun resetState() {
    // Restores the first-load flags and readies a fresh bus, so the next observeInspections runs a
    // full first load.
    firstLoad = true
    dirty = true
    inspectionsProviderRxBus.complete()
    inspectionsProviderRxBus.resetIfCompleted()
  }
}
