/*
 * For each of four kinds of work, returns either the online or the offline implementation injected
 * at construction, depending on the isOffline flag the caller passes. Nothing is cached, so every
 * call follows only the flag given in that call. Both implementations of a pair are returned under
 * one shared type, so callers do not depend on which mode is active.
 */
package app.sync2

import interactor.ProcessOfflineInteractor as InspectionProcessOfflineRepository
import app.inspection2.InspectionRepository
import app.inspection2.InspectionRepository2
import app.inspection2.InspectionPresenter
import app.inspection2.InspectionSyncInteractor
import app.inspection2.NewInspectionOfflineInteractor
import app.inspection2.SendingPresenter
import app.inspection2.SimpleInspectionSyncInteractor

class InteractorSelector(
    private val newInspectionInteractor: InspectionRepository,
    private val newInspectionOfflineInteractor: NewInspectionOfflineInteractor,
    private val processInteractor: InspectionRepository2,
    private val processOfflineInteractor: InspectionProcessOfflineRepository,
    private val unSentFileInteractor: SendingPresenter,
    private val unSentFileOfflineInteractor: InspectionPresenter,
    private val dynamicFieldInteractor: InspectionSyncInteractor,
    private val dynamicFieldOfflineInteractor: SimpleInspectionSyncInteractor
) {

    /**
     * true returns dynamicFieldOfflineInteractor, false returns dynamicFieldInteractor.
     */
    fun selectDynamicFieldInteractor(isOffline: Boolean): InspectionSyncInteractor =
        if (isOffline) dynamicFieldOfflineInteractor else dynamicFieldInteractor

    fun selectNewInspectionInteractor(isOffline: Boolean): InspectionRepository =
        if (isOffline) newInspectionOfflineInteractor else newInspectionInteractor

    fun selectProcessInteractor(isOffline: Boolean): InspectionRepository2 =
        if (isOffline) processOfflineInteractor else processInteractor

    /**
     * In offline mode this returns the InspectionPresenter that was injected as
     * unSentFileOfflineInteractor, typed as a SendingPresenter.
     */
    fun selectUnSentFileInteractor(isOffline: Boolean): SendingPresenter =
        if (isOffline) unSentFileOfflineInteractor else unSentFileInteractor
}
