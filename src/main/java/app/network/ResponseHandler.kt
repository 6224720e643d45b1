/*
 * Wraps an Rx request so each BaseResponse is checked for success, failures become typed
 * exceptions, and a failed request is retried once after a one-second delay. In applyRetry,
 * toObservable turns an unsuccessful response into RequestException or ServerErrorException, and
 * errorHandler turns any other error into a network ServerErrorException. retryWhen then
 * resubscribes. The localized strings are static and shared by all instances, so setClient must
 * run before a network error to get the localized message.
 */
package app.network

import api.response.BaseResponse
import app.domain.error.RequestException
import app.domain.error.ServerErrorException
import app.inspection2.LocalizedStrings
import java.util.concurrent.TimeUnit
import rx.Observable
import app.names.*

class ResponseHandler<T : BaseResponse> {

    // Allows one retry: range(1, 2) in retryObservable counts two errors.
    private val retryCount = 1

    companion object {
        private var client: LocalizedStrings? = null

        /**
         * An index of -1 marks the last allowed error, which is re-emitted to end retrying. Any
         * other index waits one second, and then retryWhen resubscribes.
         */
        private fun retryDelay(attempt: Pair<Throwable, Int>): Observable<*> =
                attempt.first.takeIf { attempt.second == -1 }?.let { Observable.error<Any>(it) }
                        ?: Observable.timer(1, TimeUnit.SECONDS)

        fun setClient(strings: LocalizedStrings) {
            client = strings
        }

        /**
         * NOT_AUTHORIZED maps to RequestException; any other failure code becomes a
         * ServerErrorException that carries the response through setAction.
         */
        fun <T : BaseResponse> toObservable(response: T): Observable<T> =
                (if (response.isSuccess) Observable.just(response)
                else Observable.error(
                        when (response.code) {
                            "NOT_AUTHORIZED" -> RequestException(response, response.reason)
                            else -> ServerErrorException(response.reason)
                                    .also { it.setAction(response) }
                        }
                ))
    }

    private fun errorHandler(e: Throwable): Observable<T> =
            when (e) {
                is ServerErrorException ->
                    Observable.error(e)
                is RequestException ->
                    Observable.error(e)
                else ->
                    Observable.error(
                            // Если client не задан, используется строка по умолчанию.
                            ServerErrorException(client?.error_network_connection ?: "Ошибка сетевого соединения", true)
                    )
            }

    // Pairs each error with an attempt number. With retryCount 1, the first error gets 1 and
    // causes a delayed retry. The second gets 2, which shouldRetry turns into -1, so that error is
    // passed on.
    private fun retryObservable(errors: Observable<out Throwable>): Observable<*> =
            errors.zipWith(Observable.range(1, retryCount + 1)) { e, i ->
                shouldRetry(e, i)
            }.flatMap {
                retryDelay(it)
            }

    private fun shouldRetry(throwable: Throwable, i: Int): Pair<Throwable, Int> =
            Pair(throwable, if (i == retryCount + 1) -1 else i)

    // retryWhen wraps the whole chain, so each retry resubscribes to method and repeats the
    // success check and error mapping. Errors are printed before they are mapped.
    fun applyRetry(method: Observable<T>): Observable<T> =
            method
                    .flatMap {
                        toObservable(it)
                    }.doOnError {
                        it.printStackTrace()
                    }.onErrorResumeNext { e ->
                        errorHandler(e)
                    }.retryWhen {
                        retryObservable(it)
                    }
}
