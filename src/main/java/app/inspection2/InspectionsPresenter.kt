package app.inspection2

import app.filter.SchedulerProvider
import app.domain.error.RequestException
import app.domain.error.ResultException
import app.domain.error.SilentException
import exception.UnknownException
import app.model.AppUpdateState
import app.model.BaseModel
import app.model.CountModel
import app.model.DefaultLinkModel
import app.model.EmptyItemListModel
import app.model.ErrorResult
import app.model.FlagModel
import model.InspectionModel
import app.model.InspectionsDataModel
import app.model.ItemListModel
import app.model.PhoneSessionRequest
import app.model.ProgressEvent
import model.SearchFlagModel
import app.model.SearchItemsModel
import app.model.SendingStatusModel
import app.model.ServiceMetaProgressEvent
import app.model.ServiceSavingProgressEvent
import app.model.SessionDataModel
import model.UserModel
import app.model.UserModelHolder
import rx.Observable
import rx.Subscription
import app.session.SessionManager
import subject.ValueSubject

class InspectionsPresenter(
  private val appState: SessionManager,
  private val authorizationInteractor: AuthInteractor,
  private val inspectionInteractor: InspectionInteractor,
  private val processOfflineInteractor: ProcessOfflineInteractor,
  private val unSentFileInteractor: UnsentFileInteractor,
  private val presenterConfiguration: SchedulerProvider,
  private val inspectionSearchInteractor: InspectionSearchInteractor,
  private val searchVariantsInteractor: SearchVariantInteractor,
  private val serviceInteractor: ServiceInteractor,
  private val inspectionsProviderRxBus: InspectionsProviderRxBus
) {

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
    unSentFileInteractor.setViewRef(this)
  }

  private var downloadSenderSubject: ValueSubject<ProgressEvent> = ValueSubject.create(1)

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
    // Only request errors reach the screen and reset the state; other errors are just printed.
    if (error is RequestException) {
      inspectionsProviderRxBus.post(ErrorResult(error))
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
    // Debug mode, a pending agreement and the profile prompt are checked in that order; each ends
    // the bus and marks the list dirty so it is reloaded later.
    if (appState.isDebugMode) {
      inspectionsProviderRxBus.post(UserModelHolder(userModel))
      dirty = true
      inspectionsProviderRxBus.complete()
    } else if (userModel.isNeedAgreement) {
      val agreement = SessionDataModel(userModel.session, true, userModel.agreementPageUrl)
      val deviceId = appState.pushToken
      // The push token is sent in place of the phone number whenever it is present.
      val phone = deviceId ?: userModel.phone
      inspectionsProviderRxBus.post(PhoneSessionRequest(agreement, phone))
      dirty = true
      inspectionsProviderRxBus.complete()
    } else if (appState.preferences?.askProfile == true) {
      inspectionsProviderRxBus.post(EmptyItemListModel())
      dirty = true
      inspectionsProviderRxBus.complete()
    } else {
      appState.currentUser?.let { inspectionsProviderRxBus.post(AppUpdateState(it)) }
    }
  }

  /**
   * Опубликовать результат первой загрузки списка осмотров
   */
  private fun publishOnlineResults(refresh: Boolean, result: InspectionsDataModel) {
    val inspections = result.inspections ?: emptyList()
    val emptyServerList: Boolean
    val showDownloadMessage: Boolean
    // With the cache disabled or an empty server list, an empty list is posted with the download
    // message shown and adding disabled, whatever the server returned.
    if (appState.isCacheDisabled || inspections.isEmpty()) {
      showDownloadMessage = true
      emptyServerList = true
    } else {
      emptyServerList = false
      showDownloadMessage = false
    }

    val displayInspections = !emptyServerList && result.allowAddInspections
    val list = if (emptyServerList) emptyList() else result.inspections ?: emptyList()
    inspectionsProviderRxBus.post(ItemListModel(list, displayInspections, showDownloadMessage, refresh))
  }

  /**
   * Опубликовать результат загрузки списка осмотров из БД
   */
  private fun publishCachedInspections(refresh: Boolean, result: InspectionsDataModel) {
    val inspections = result.inspections ?: emptyList()
    inspectionsProviderRxBus.post(ItemListModel(inspections, result.allowAddInspections, false, refresh))
  }

  /**
   * Опубликовать загруженные осмотры
   */
  private fun publishLoadedInspections(refresh: Boolean, result: InspectionsDataModel) {
    val inspections = result.inspections ?: emptyList()
    inspectionsProviderRxBus.post(ItemListModel(inspections, result.allowAddInspections, false, refresh))
  }

  /**
   * Обработка ошибок загрузки списка актов
   */
  private fun handleLoadError(error: Throwable) {
    error.printStackTrace()
    inspectionsProviderRxBus.post(ErrorResult(error))
  }

  /**
   * Обработка ошибок сервисов
   */
  private fun handleRetryError(error: Throwable) {
    // A silent error reports zero progress; a result error forwards its result only when it has
    // one; any other error is dropped.
    if (error is SilentException) {
      retrySubject.onNext(ServiceSavingProgressEvent(0))
    } else if (error is ResultException) {
      error.result?.let { retrySubject.onNext(it) }
    }
  }

  /**
   * Фильтрация списка актов по идентификаторам
   */
  private fun filterInspectionsByIds(ids: List<Long>, inspections: List<InspectionModel>): List<InspectionModel> {
    // A verified inspection is matched by its negated id: a verified inspection with id 42 is kept
    // only when ids contains -42, and an unverified one only when ids contains 42.
    val items = ArrayList<InspectionModel>()
    for (inspection in inspections) {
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

  private fun unsubscribeAll(): Boolean {
    userSubscription?.unsubscribe()
    mainSubscription?.unsubscribe()

    dirty = true
    firstLoad = true
    // Always true, so it can serve as the mapped value of the reset stream.
    return true
  }

  fun isOfflineSyncPending(): Boolean {
    if (!appState.hasAuthToken()) return false
    val lastSendingStatus = unSentFileInteractor.getLastSendingStatus()
    // Without an auth token nothing counts as pending; otherwise sync is pending when no status
    // was ever recorded, the cache is disabled, or the last status is not the finished one.
    return lastSendingStatus == null || appState.isCacheDisabled || lastSendingStatus.status != SendingStatusModel.finishedStatus()
  }

  fun cancelLoading() {
    // Marked dirty so the next observeInspections call reloads instead of returning the ended bus.
    dirty = true
    inspectionsProviderRxBus.complete()
    mainSubscription?.unsubscribe()
    userSubscription?.unsubscribe()
  }

  fun clearInspections() {
    inspections.clear()
    inspectionsProviderRxBus.clear()
  }

  fun getDownloadSenderObservable(): Observable<ProgressEvent> {
    // Only a completed ServiceMetaProgressEvent carries over to the new subject, so a new
    // subscriber sees a finished sync but no stale intermediate progress.
    val lastSendingStatus = downloadSenderSubject.values
        .lastOrNull()
    val lastEvent = if (lastSendingStatus is ServiceMetaProgressEvent && lastSendingStatus.isDone) lastSendingStatus else null
    downloadSenderSubject = ValueSubject.create(1)
    lastEvent?.let { downloadSenderSubject.onNext(it) }
    unSentFileInteractor.getSendingStatusStream()
        .t0({ sendingStatus ->
          downloadSenderSubject.onNext(sendingStatus)
        }, { error ->
          error.printStackTrace()
        })
    // Retry events are forwarded into whichever download subject the property holds when they
    // arrive, so both streams reach one observer.
    retrySubject = ValueSubject.create(1)
    retrySubject.t0({ event ->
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
    if (reset) {
      inspectionsProviderRxBus.complete()
      mainSubscription?.unsubscribe()
      userSubscription?.unsubscribe()
      dirty = true
    } else if (!dirty) {
      return inspectionsProviderRxBus.observable()
    }

    // Passing null after a search text was set keeps that text; the cache is cleared only when the
    // text actually changes.
    if (searchText != null || !searchTextSet) {
      if (this.searchText != searchText) {
        inspections.clear()
      }
      this.searchText = searchText
      searchTextSet = true
    }

    // Marked clean before loading starts, so a repeated call during the load joins this bus
    // instead of starting another.
    dirty = false

    inspectionsProviderRxBus.restart()

    // With an expired token only the default link is posted and no load is started.
    if (authorizationInteractor.isTokenExpired()) {
      inspectionsProviderRxBus.post(DefaultLinkModel())

      return inspectionsProviderRxBus.observable()
    }

    var fromOffline = false
    var fromOnline = false

    /**
     * Загрузка списка актов
     * @param loadFromServer - если false, к загруженным актам добавляются непроверенные акты из кэша
     */
    fun loadInspectionsSource(loadFromServer: Boolean)
        : Observable<InspectionsDataModel> = inspectionInteractor.loadLocalInspections(processOfflineInteractor)
        .Q { inspectionsDataModel ->
          if (!loadFromServer) {
            // For a cache-only load, unverified inspections already held in memory are merged into
            // the local result so they are not lost.
            inspectionsDataModel.inspections = inspectionInteractor.mergeInspectionLists(inspections.filter { !it.isVerified },
                (inspectionsDataModel.inspections ?: emptyList()))
          }
          inspectionsDataModel
        }
        .u { blocked = true }
        .v { fromOffline = true }

    /**
     * Обработка результата загрузки осмотров
     */
    fun handleInspectionsResult(inspectionsDataModel: InspectionsDataModel) {
      // pageLoading is the previous value of blocked, so it is true only for a loading page that
      // arrives while the screen was already blocked.
      val pageLoading = if (inspectionsDataModel.isLoading) {
        val wasBlocked = blocked
        blocked = true
        wasBlocked
      } else false

      // Once both the offline and online sources have emitted, the cycle ends: the flags are
      // reset, the list becomes dirty and the cache is emptied, so the next call reloads from
      // scratch.
      if (fromOffline && fromOnline) {
        inspectionsProviderRxBus.setInitialized(true)
        blocked = false
        firstLoad = false
        fromOffline = false
        fromOnline = false
        inspectionsProviderRxBus.post(CountModel(3))
        dirty = true
        inspections.clear()
      }

      if (inspectionsDataModel.isInitialized) {
        // On a first load with the cache disabled, a loading page that arrives while the screen is
        // blocked is reported as an unknown error instead of being merged.
        if (pageLoading && appState.isCacheDisabled && firstLoad) {
          inspectionsProviderRxBus.post(ErrorResult(UnknownException()))
        } else if (!firstLoad || !isOfflineSyncPending()) {
          // Обновить список актов из полученного списка
          val mergedInspections = inspectionInteractor.mergeInspectionLists(inspections, inspectionsDataModel.inspections!!)

          inspections.clear()
          inspections.addAll(mergedInspections)

          if (this.searchText == null && searchTextIsNull(searchText)) {
            Unit
          }
        }
      }
    }

    // Конец объявления локальных функций

    val inspectionsObservable = inspectionInteractor.loadInspections(processOfflineInteractor, firstLoad, inspectionsProviderRxBus)
        .u { blocked = true }
        .v { fromOnline = true }

    val retryObservable = serviceInteractor.processServices { isOfflineSyncPending() }
        .v { retrySubject.onNext(it) }
        .O()
        .u { handleRetryError(it) }

    val sText = this.searchText

    // The user load starts only when none exists or the previous one was unsubscribed; a null
    // subscription compares as not false.
    if (userSubscription?.isUnsubscribed != false) {
      userSubscription = authorizationInteractor.getUserModel(firstLoad)
          .x0(presenterConfiguration.subscribeThread)
          .t0({ onUserLoaded(it) }, { onUserError(it) })
    }

    return inspectionsProviderRxBus.observable()
  }

  fun getInspectionsRxBus(): InspectionsProviderRxBus {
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
    return inspectionInteractor.hasAnyInspections().Q {
      unsubscribeAll()
    }
  }

  /**
   * Очистить текст поиска
   */
  fun resetSearchText() {
    this.searchText = null
    this.searchTextSet = false
  }

  /**
   * Сброс состояния
   */
  fun resetState() {
    firstLoad = true
    dirty = true
    // The bus is completed before it is restarted, so current observers end before new events are
    // posted.
    inspectionsProviderRxBus.complete()
    inspectionsProviderRxBus.restart()
  }
}
