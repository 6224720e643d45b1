package presentation

import app.domain.error.ServerErrorException
import app.filter.SchedulerProvider
import app.inspection2.AuthInteractor
import app.inspection2.LocalizedStrings
import app.model.EsiaDataModel
import app.presenter.BasePresenter
import app.session.SessionManager

/**
 * Sign-in method choice: ESIA asks the server for the portal page first, the phone sign-in opens
 * at once. The texts under the buttons link to the privacy rules and the licence agreement.
 */
class GtnSelectLoginMethodPresenter(
    private val appState: SessionManager,
    private val presenterConfiguration: SchedulerProvider,
    private val authorizationInteractor: AuthInteractor,
    private val resourceProvider: LocalizedStrings
) : BasePresenter<GtnSelectLoginMethodView, GtnSelectLoginMethodRouter>() {

    override fun onStart() {
        super.onStart()
        val language = appState.getLanguage2()
        view.showContent()
        view.showPolicyLinks("Правилами защиты персональных данных", {
            router.openLink(appState.getBaseUrl() + "/privacy/" + resourceProvider.apiKey + "/?lang=" + language)
        }, "Лицензионным соглашением", {
            router.openLink(appState.getBaseUrl() + "/terms/" + resourceProvider.apiKey + "/?lang=" + language)
        })
    }

    fun loginWithGos() {
        view.showProgress(resourceProvider.waiting)
        addSubscription(authorizationInteractor.getEsia()
            .subscribeOn(presenterConfiguration.subscribeThread)
            .observeOn(presenterConfiguration.observeThread)
            .subscribe({ onEsiaLoaded(it) }, { onEsiaError(it) }))
    }

    fun loginWithPhone() {
        router.openPhoneLogin()
    }

    /**
     * The repeat button of the error panel asks for the ESIA page again.
     */
    fun retry() {
        view.showContent()
        loginWithGos()
    }

    /**
     * The logo is the way to the connection settings, which this screen has no button for.
     */
    fun openMainImage() {
        router.openConnectionSettings()
    }

    private fun onEsiaLoaded(esiaData: EsiaDataModel) {
        view.hideProgress()
        router.openEsia(esiaData)
    }

    private fun onEsiaError(e: Throwable) {
        e.printStackTrace()
        view.hideProgress()
        val message = (e as? ServerErrorException)?.getText() ?: resourceProvider.error_network_connection
        view.showError(resourceProvider.error, message, resourceProvider.repeat)
    }
}
