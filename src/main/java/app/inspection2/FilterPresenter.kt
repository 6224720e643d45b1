package app.inspection2

import app.session.SessionManager
import app.model.FilterModel
import app.network.NetworkClient
import app.network.ResponseHandler
import api.response.FilterResponse
import rx.Observable
import app.filter.SchedulerProvider

open class FilterPresenter(private val networkClient: NetworkClient,
                           private val presenterConfiguration: SchedulerProvider,
                           private val appState: SessionManager
): BaseInteractor() {

    /**
     * The request subscribes on the background scheduler and goes through ResponseHandler's retry.
     * The token is read at call time.
     */
    open fun loadFilter(): Observable<FilterModel> {
        return ResponseHandler<FilterResponse>()
                .applyRetry(networkClient.filter(appState.getAuthToken())
                        .subscribeOn(presenterConfiguration.backgroungThread)).map { it.filter }
    }


}
