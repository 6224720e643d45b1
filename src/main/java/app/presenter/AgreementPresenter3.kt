/*
 * Loads a page URL when the presenter starts, on the provider's subscribe thread, and handles the
 * result on its observe thread. The saving indicator is hidden first and shown again once either
 * callback runs. A ServerErrorException supplies its own text, or an empty string when it has
 * none; any other error gets a fixed message.
 */
package app.presenter

import app.domain.error.ServerErrorException
import app.filter.SchedulerProvider
import app.inspection2.AgreementLoader
import app.navigation.PlaceholderNavigator
import app.scan.ui.SaveView
import app.names.*

class AgreementPresenter3(
    private val agreementInteractor: AgreementLoader,
    private val presenterConfiguration: SchedulerProvider
) : BasePresenter<SaveView, PlaceholderNavigator>() {

    override fun onStart() {
        super.onStart()
        view.hideSaving()
        val subscription = agreementInteractor
            .loadPageUrl()
            .subscribeOn(presenterConfiguration.subscribeThread)
            .observeOn(presenterConfiguration.observeThread)
            .subscribe(
                { url -> handleAgreementUrl(url) },
                { e -> handleAgreementError(e) }
            )

        addSubscription(subscription)
    }

    private fun handleAgreementUrl(url: String) {
        view.showSaving()
        view.showSaveError(url)
    }

    private fun handleAgreementError(e: Throwable) {
        view.showSaving()
        // Only server errors carry text for the view; every other failure type falls to the fixed
        // message below.
        if (e is ServerErrorException) {
            val text = e.getText()
            view.showSaveResult("Ошибка", text ?: "")
        } else {
            view.showSaveResult("Ошибка", "Ошибка")
        }
    }
}
