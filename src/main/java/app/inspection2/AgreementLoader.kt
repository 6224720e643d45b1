/*
 * Fetches the agreement response by passing the client's agreement request through
 * Loader.applyRetry, then maps it to its page URL string as an Observable.
 */
package app.inspection2

import api.response.PageUrlResponse as AgreementResponse
import app.network.Loader
import app.network.NetworkClient
import rx.Observable

class AgreementLoader(private val networkClient: NetworkClient) : BaseInteractor() {

    fun loadPageUrl(): Observable<String> = Loader<AgreementResponse>()
            .applyRetry(networkClient.getAgreement())
            .map { getPageUrl(it) }

    private fun getPageUrl(response: AgreementResponse) = response.pageUrl
}
