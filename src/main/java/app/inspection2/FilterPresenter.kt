package app.inspection2

import app.session.SessionManager
import app.model.FilterModel
import app.network.InspectionApiClient
import app.network.Loader
import api.response.FilterResponse
import rx.Observable
import app.filter.SchedulerProvider

open class FilterPresenter(private val networkClient: InspectionApiClient,
                           private val presenterConfiguration: SchedulerProvider,
                           private val appState: SessionManager
): BaseInteractor() {

    /**
     * The request subscribes on the background scheduler and goes through Loader's retry. The
     * emitted filter may be null, and the token is read at call time.
     */
    open fun loadFilter(): Observable<FilterModel?> {
        return Loader<FilterResponse>()
                .applyRetry(networkClient.filterData(appState.authToken)
                        .subscribeOn(presenterConfiguration.backgroungThread)).map { it.filter }
    }


}
