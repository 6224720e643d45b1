/*
 * Drives the ESIA screen. On start it loads the given URL in the view and polls the auth
 * interactor for the session's user until the status is no longer wait. The first final user goes
 * to the router's result screen. A timeout or any other error becomes a dialog with a localized
 * message.
 */
package app.esia

import app.domain.error.ServerErrorException
import app.filter.SchedulerProvider
import app.inspection2.AuthInteractor
import app.inspection2.LocalizedStrings
import app.model.EsiaUserModel
import app.presenter.BasePresenter
import ru.bradavik.asko.ui.activities.esiawebview.EsiaWebViewActivity
import rx.Observable
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import app.names.*

class EsiaPresenter(
    private val presenterConfiguration: SchedulerProvider,
    private val authorizationInteractor: AuthInteractor,
    private val resourceProvider: LocalizedStrings
) : BasePresenter<EsiaView, EsiaNavigator>() {

    // Must be assigned before onStart, which reads it; lateinit throws otherwise.
    lateinit var input: EsiaWebViewActivity.Input

    override fun onStart() {
        val esia = input.esiaDataModel
        view.loadUrl(esia.url)

        // Повторяем запрос через checkAnswer секунд, пока пользователь в статусе ожидания
        fun getEsiaUser(): Observable<EsiaUserModel> = authorizationInteractor
            .getEsiaUser(esia.session)
            .flatMap { e ->
                if (e.status == EsiaUserModel.UserStatus.wait)
                    // Each wait answer schedules one new request after checkAnswer seconds; with
                    // 5, requests repeat 5 seconds after each previous answer.
                    Observable.interval(esia.checkAnswer.toLong(), TimeUnit.SECONDS)
                        .take(1)
                        .flatMap { getEsiaUser() }
                else Observable.just(e)
            }

        // Wait answers are never emitted, so the timer runs across all the polling until a final
        // user arrives.
        getEsiaUser()
            .timeout(esia.maxWait.toLong(), TimeUnit.SECONDS) //Отменяем действия, если время ожидания ответа превысило допустимое
            .take(1)
            .subscribeOn(presenterConfiguration.subscribeThread)
            .observeOn(presenterConfiguration.observeThread)
            .subscribe(
                { onEsiaUserLoaded(it) }
            ) { e -> onEsiaError(e) }.let { this.addSubscription(it) }
    }


    private fun onEsiaError(e: Throwable) {
        e.printStackTrace()
        if (e is TimeoutException) {
            view.showError(resourceProvider.error, resourceProvider.esia_timeout_error)
        } else if (e is ServerErrorException && e.getText() != null) {
            view.showError(resourceProvider.error, e.getText()!!)
        } else {
            view.showError(resourceProvider.error, resourceProvider.network_error_2)
        }
    }

    private fun onEsiaUserLoaded(data: EsiaUserModel) {
        router.openResultScreen(data)
    }

    fun goToMain() {
        router.openMainScreen()
    }
}
