/*
 * Decides when to emit a rate-us prompt and reports prompt events to the server. The last action
 * is kept in SessionManager as a RateUsSuccessInfoModel with a time in epoch seconds. Its
 * actionType is 0 after a decline, 1 after an accept and 2 once the prompt is shown. observeRateUs
 * reads that record to pick a delay, and the emitted prompt rewrites it through
 * saveRateUsTimestamp. acceptRateUs and declineRateUs overwrite the record and post the answer.
 * Every network call here is fire-and-forget on the background scheduler, and errors are only
 * printed.
 */
package app.inspection2

import app.session.SessionManager
import app.model.RateUsAlreadyPostModel
import app.model.RateUsHintPostModel
import app.model.RateUsModel
import app.model.RateUsStatusRequest
import app.model.RateUsSuccessInfoModel
import app.network.NetworkClient
import rx.Observable
import java.util.Date
import java.util.concurrent.TimeUnit
import app.util.DateFormatter
import app.filter.SchedulerProvider

class RateUsPresenter(private val appState: SessionManager,
                      private val networkClient: NetworkClient,
                      private val presenterConfiguration: SchedulerProvider,
                      private val connectivityInteractor: ConnectivityChecker) : BaseInteractor() {

    /**
     * Emits the model once after the delay; in RxJava 1, delay without a scheduler runs on the
     * computation scheduler.
     */
    private fun showAfterDelay(timeout: Long, timeUnit: TimeUnit, rateUsModel: RateUsModel) : Observable<RateUsModel> {
        return Observable.just(rateUsModel).delay(timeout, timeUnit)
    }

    private fun saveRateUsTimestamp(uuid: String, timestamp: Long) {
        appState.setRateUsSuccessInfo(RateUsSuccessInfoModel(uuid, 2, timestamp, DateFormatter.format(Date())))
        networkClient.rateUsShow(RateUsStatusRequest(uuid), DateFormatter.format(Date()), appState.getAuthToken()).subscribeOn(presenterConfiguration.backgroungThread).subscribe({ }, { error -> error.printStackTrace() })
    }

    /**
     * Maps actionType 0 to "no" and 1 to "yes"; a record that was only shown (2) is sent with an
     * empty status.
     */
    private fun sendPendingState(successInfo: RateUsSuccessInfoModel) {
        val status = when (successInfo.actionType) {
            0 -> "no"
            1 -> "yes"
            else -> ""
        }

        networkClient.rateUsAlready(RateUsAlreadyPostModel(successInfo.uuid, successInfo.dateTime, status), DateFormatter.format(Date()), appState.getAuthToken())
                .subscribeOn(presenterConfiguration.backgroungThread)
                .subscribe({ }, { error -> error.printStackTrace() })
    }

    fun acceptRateUs(uuid: String) {
        appState.setRateUsSuccessInfo(RateUsSuccessInfoModel(uuid, 1, Date().time / 1000, DateFormatter.format(Date())))
        networkClient.rateUsHint(RateUsHintPostModel(uuid, "yes"), DateFormatter.format(Date()), appState.getAuthToken())
                .subscribeOn(presenterConfiguration.backgroungThread)
                .subscribe({ }, { error -> error.printStackTrace() })
    }

    fun declineRateUs(uuid: String) {
        appState.setRateUsSuccessInfo(RateUsSuccessInfoModel(uuid, 0, Date().time / 1000, DateFormatter.format(Date())))
        networkClient.rateUsHint(RateUsHintPostModel(uuid, "no"), DateFormatter.format(Date()), appState.getAuthToken())
                .subscribeOn(presenterConfiguration.backgroungThread)
                .subscribe({ }, { error -> error.printStackTrace() })
    }

    fun observeRateUs(rateUsModel: RateUsModel?) : Observable<RateUsModel> {
        val rateUsInfo = appState.getRateUsInfo()

        var result : Observable<RateUsModel>
        if (rateUsModel != null && !rateUsModel.deeplink.isEmpty() && connectivityInteractor.isConnected()) {
            // time is taken once here, so saveRateUsTimestamp stores the call time, not the moment
            // the prompt appears.
            val time = Date().time / 1000
            // With no stored record, the prompt waits only showTimeoutMsec.
            if (rateUsInfo == null) {
                result = showAfterDelay(rateUsModel.showTimeoutMsec, TimeUnit.MILLISECONDS, rateUsModel).doOnNext{ saveRateUsTimestamp(rateUsModel.uuid, time) }
            } else {
                // delta is the number of seconds since the stored record, and the after-yes and
                // after-no timeouts are compared to it as seconds.
                val delta = time - rateUsInfo.time
                if (rateUsInfo.actionType == 1) {
                    // Example: with timeoutAfterYes 86400 and a yes 400 s ago, delta is 400, so
                    // the old record is re-sent and the prompt waits 86000 s plus showTimeoutMsec
                    // ms.
                    if (rateUsModel.timeoutAfterYes > delta) {
                        sendPendingState(rateUsInfo)
                        result = showAfterDelay(rateUsModel.timeoutAfterYes - delta, TimeUnit.SECONDS, rateUsModel)
                                .delay(rateUsModel.showTimeoutMsec, TimeUnit.MILLISECONDS)
                                .doOnNext { saveRateUsTimestamp(rateUsModel.uuid, time) }

                    } else {
                        result = showAfterDelay(rateUsModel.showTimeoutMsec, TimeUnit.MILLISECONDS, rateUsModel).doOnNext { saveRateUsTimestamp(rateUsModel.uuid, time) }
                    }
                } else if (rateUsInfo.actionType == 0 || rateUsInfo.actionType == 2) {
                    if (rateUsModel.timeoutAfterNo > delta) {
                        sendPendingState(rateUsInfo)
                        result = showAfterDelay(rateUsModel.timeoutAfterNo - delta, TimeUnit.SECONDS, rateUsModel)
                                .delay(rateUsModel.showTimeoutMsec, TimeUnit.MILLISECONDS)
                                .doOnNext{ saveRateUsTimestamp(rateUsModel.uuid, time) }
                    } else {
                        result = showAfterDelay(rateUsModel.showTimeoutMsec, TimeUnit.MILLISECONDS, rateUsModel).doOnNext { saveRateUsTimestamp(rateUsModel.uuid, time) }
                    }
                } else {
                    // Any other actionType suppresses the prompt.
                    result = Observable.empty()
                }
            }
        } else {
            result = Observable.empty()
        }

        return result

    }


}
