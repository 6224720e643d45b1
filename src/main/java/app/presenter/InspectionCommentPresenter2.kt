/*
 * Drives the "inspection not possible" comment screen: it sets the title, shows a toggle that is
 * hidden once the bound comment stream yields non-empty text, and submits the comment along one of
 * two routes. With a processResultModel set, the comment goes straight to processNotPossible on
 * the offline process interactor. Without one, the user must confirm a dialog first, and then the
 * inspection is completed and marked not possible in parallel. Both routes resolve the id the same
 * way: inspectionId as is when cached is true, otherwise a fetched inspection mapped to its inner
 * id. Success closes the screen; failures are only printed and leave it open.
 */
package app.presenter

import api.response.ReasonsResponse
import app.filter.SchedulerProvider
import app.inspection.InspectionRepository
import app.inspection2.InspectionInteractor
import interactor.ProcessOfflineInteractor as InspectionProcessOfflineRepository
import app.inspection2.LocalizedStrings
import app.inspection2.NewInspectionOfflineInteractor
import app.model.InspectionDynamicModel
import app.model.InspectionNotPossibleModel
import app.model.ProcessResultModel
import app.navigation.CloseNavigator2
import app.scan.ui.ToggleView
import app.util.DateFormatter
import rx.Observable
import java.util.Date
import app.names.*

class InspectionCommentPresenter2(
    private val resourceProvider: LocalizedStrings,
    private val presenterConfiguration: SchedulerProvider,
    private val inspectionInteractor: InspectionInteractor,
    private val processOfflineInteractor: InspectionProcessOfflineRepository,
    private val inspectionRepository: InspectionRepository,
    private val newInspectionOfflineInteractor: NewInspectionOfflineInteractor
) : BasePresenter<ToggleView, CloseNavigator2>() {

    // Id both submission routes start from; set it before onCommentSubmitted, since with cached
    // true the default 0 is sent unchanged.
    var inspectionId: Long = 0

    // When true the id counts as already resolved and nothing is fetched; on the other branch it
    // is passed to fetchInspection, where it is always false.
    var cached: Boolean = false

    // Picks the route in onCommentSubmitted: non-null means direct processing with no confirmation
    // dialog.
    var processResultModel: ProcessResultModel? = null

    // Runs once the zipped completion and not-possible calls have both emitted; the Boolean is
    // ignored, and combineResults always yields true.
    private fun onSubmitSuccess(success: Boolean) {
        router.closeScreen()
    }

    private fun onSubmitError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    // Each emitted comment goes to updateSubmitState on the observe scheduler; the subscription is
    // registered through addSubscription.
    fun bindCommentObservable(observable: Observable<String>) {
        addSubscription(
            observable
                .observeOn(presenterConfiguration.observeThread)
                .subscribe(
                    { comment -> updateSubmitState(comment) },
                    { throwable -> onObserveError(throwable) }
                )
        )
    }

    // Only hides the toggle. For example "a" hides it, and a later "" does not show it again;
    // within this presenter only onStart shows it.
    private fun updateSubmitState(comment: String) {
        if (comment.length > 0) {
            view.hideToggle()
        }
    }

    private fun onObserveError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    // Resolves the id, then calls processNotPossible with the process result's id, the result
    // itself, the comment wrapped in InspectionNotPossibleModel and the current formatted date.
    // Work runs on the subscribe scheduler and results arrive on the observe scheduler.
    private fun submitComment(text: String, processResult: ProcessResultModel) {
        val subscription = (if (cached)
            Observable.just(inspectionId)
        else
            inspectionInteractor
                .fetchInspection(inspectionId, cached, processOfflineInteractor)
                .flatMap { inspection -> queryInspection(inspection) })
            .flatMap {
                // Here it is either inspectionId itself or the inner id resolved from the fetched
                // inspection.
                processOfflineInteractor.processNotPossible(
                    it,
                    processResult.id,
                    processResult,
                    InspectionNotPossibleModel(text),
                    DateFormatter.format(Date())
                )
            }
            .subscribeOn(presenterConfiguration.subscribeThread)
            .observeOn(presenterConfiguration.observeThread)
            .subscribe(
                { success -> onCommentSuccess(success) },
                { throwable -> onCommentError(throwable) }
            )
        addSubscription(subscription)
    }

    // Maps a fetched inspection to the inner id the not-possible call needs, keyed by the
    // inspection's id and its service model's id.
    private fun queryInspection(inspection: InspectionDynamicModel) =
        inspectionRepository
            .resolveInnerInspectionIdWithDefault(inspection.id, inspection.serviceModel.id)

    // A successful processNotPossible closes the screen whatever Boolean it reports.
    private fun onCommentSuccess(result: Boolean) {
        router.closeScreen()
    }

    // Errors are only printed, so the screen stays open.
    private fun onCommentError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    // Confirming runs submitCommentFlow with the same comment; cancelling triggers nothing further
    // here.
    private fun promptForInspection(comment: String) {
        router.showConfirmDialog(
            resourceProvider.sendInspectionToReview,
            resourceProvider.inspectionWillBeSentToReview,
            resourceProvider.confirm,
            { submitCommentFlow(comment) },
            negativeTitle = resourceProvider.cancel
        )
    }

    // Uses the same id resolution as submitComment, but the resolved id goes to
    // zipInspectionWithComment instead of processNotPossible.
    private fun submitCommentFlow(text: String) {
        val subscription = (if (cached)
            Observable.just(inspectionId)
        else
            inspectionInteractor
                .fetchInspection(inspectionId, cached, processOfflineInteractor)
                .flatMap { inspection -> queryInnerInspection(inspection) })
            .flatMap { innerId ->
                zipInspectionWithComment(text, innerId)
            }
            .subscribeOn(presenterConfiguration.subscribeThread)
            .observeOn(presenterConfiguration.observeThread)
            .subscribe(
                { result -> onSubmitSuccess(result) },
                { throwable -> onSubmitError(throwable) }
            )
        addSubscription(subscription)
    }

    private fun queryInnerInspection(inspection: InspectionDynamicModel) =
        inspectionRepository.resolveInnerInspectionIdWithDefault(inspection.id, inspection.serviceModel.id)

    // Zip emits once both calls have emitted and pairs their first results; if either one errors,
    // onSubmitError receives the error. Each call formats its own current date.
    private fun zipInspectionWithComment(
        comment: String,
        innerInspectionId: Long
    ): Observable<Boolean> =
        Observable.zip(
            newInspectionOfflineInteractor.completeInspection(innerInspectionId, DateFormatter.format(Date()), 1),
            newInspectionOfflineInteractor.inspectionNotPossible(innerInspectionId, InspectionNotPossibleModel(comment), DateFormatter.format(Date()))
        ) { selectedResult, additionalResult ->
            combineResults(selectedResult, additionalResult)
        }

    // Both responses are ignored, so any pair counts as success.
    private fun combineResults(a: ReasonsResponse, b: ReasonsResponse): Boolean {
        return true
    }

    // With a process result the comment is submitted at once; without one the user must first
    // confirm sending the inspection to review.
    fun onCommentSubmitted(comment: String) {
        if (processResultModel != null) {
            submitComment(comment, processResultModel!!)
        } else {
            promptForInspection(comment)
        }
    }

    // Every start resets the title and shows the toggle again, even if a non-empty comment had
    // hidden it.
    override fun onStart() {
        super.onStart()
        view.setTitle(resourceProvider.inspectionNotPossible)
        view.showToggle()
    }
}
