/*
 * Wraps the server calls of the SberId sign-in flow in ResponseHandler.applyRetry: session
 * parameters, phone submission, code verification and person data. Code verification and
 * person-data fetching both pass the response's ttl to AuthInteractor.saveTtl. Login also writes
 * the session token, the user as JSON and the phone to PreferenceStore, then passes the user id to
 * pushInteractor.
 */
package app.inspection2

import api.response.SberIdPerDataResponse
import api.response.SessionDataResponse
import api.response.SessionResponse
import api.response.TokenResponse
import app.model.SberIdPersonDataModel
import app.model.SberIdSessionData
import app.model.SessionDataModel
import app.model.UserModel
import app.network.NetworkClient
import app.network.ResponseHandler
import app.session.PreferenceKeys
import app.session.PreferenceStore
import com.google.gson.Gson
import rx.Observable

class SberIdAuthInteractor(private val networkClient: NetworkClient,
                           private val preferencesManager: PreferenceStore,
                           private val pushInteractor: PickerCallback,
                           private val authorizationInteractor: AuthInteractor
                                           ) : BaseInteractor(){

    fun fetchSberIdSession(): Observable<SberIdSessionData> {
        return ResponseHandler<SessionDataResponse>()
                .applyRetry(networkClient.requestSessionParams())
                .map {getSessionData(it)}
    }


    fun fetchSessionForPhone(phoneNumber: String, session: String) : Observable<SessionDataModel> {
        return ResponseHandler<SessionResponse>()
                .applyRetry(networkClient.setUserPhone(phoneNumber, session))
                .map {getSessionDataModel(it)}
    }

    /**
     * The ttl is saved before the session is written. The emitted TokenResponse is a new empty
     * object, not data from the response.
     */
    fun loginWithSberId(session: String, code: String, phoneNumber: String): Observable<TokenResponse> {
        return ResponseHandler<SberIdPerDataResponse>()
                .applyRetry(networkClient.verifySberIdPhone(session,code))
                .doOnNext { storeAuthorizationAfterLogin(it) }
                .map {it}
                .doOnNext { saveLoginData(phoneNumber,it) }
                .map { TokenResponse() }
    }

    private fun saveLoginData(phoneNumber: String, response: SberIdPerDataResponse)  {
        val userModel = response.sberIdPerDataModel.user
        val session = response.sberIdPerDataModel.token

        // needAgreement is always true on this path.
        saveSession(userModel, session, needAgreement = true, phone = phoneNumber)
    }

    /**
     * Only the ttl is saved here; unlike loginWithSberId, nothing about the session or user goes
     * to preferences.
     */
    fun fetchSberIdPersonData(session: String, codeVerifier: String, authCode: String) : Observable<SberIdPersonDataModel> {
        return ResponseHandler<SberIdPerDataResponse>()
                .applyRetry(networkClient.personData(session,codeVerifier,authCode))
                .doOnNext { storeAuthorizationAfterVerify(it)}
                .map {getPersonData(it)}
    }

    private fun getPersonData(response: SberIdPerDataResponse): SberIdPersonDataModel{
        return response.sberIdPerDataModel
    }

    private fun getSessionDataModel(sessionResp: SessionResponse) : SessionDataModel{
        return sessionResp.sessionDataModel
    }

    private fun getSessionData(response: SessionDataResponse) : SberIdSessionData {
        return response.sessionData
    }

    private fun storeAuthorizationAfterLogin(response: SberIdPerDataResponse) {
        authorizationInteractor.saveTtl(response.ttl)
    }

    private fun storeAuthorizationAfterVerify(response: SberIdPerDataResponse){
        authorizationInteractor.saveTtl(response.ttl)
    }

    private fun saveSession(userModel: UserModel, session: String,
                            needAgreement: Boolean, phone: String?) {
        // Any stored TOKEN is cleared to null, and the response's token is stored under SESSION
        // instead.
        preferencesManager.putString2(PreferenceKeys.TOKEN, null)
        preferencesManager.putString2(PreferenceKeys.SESSION, session)
        preferencesManager.putBoolean2(PreferenceKeys.NEED_AGREEMENT, needAgreement)
        // PHONE keeps its old value when phone is null, though loginWithSberId always passes one.
        if (phone != null) {
            preferencesManager.putString2(PreferenceKeys.PHONE, phone)
        }
        // showMessage runs only after every preference is written and receives just the user id as
        // a string.
        preferencesManager.putString2(PreferenceKeys.USER, Gson().toJson(userModel))

        pushInteractor.showMessage(userModel.id.toString());
    }

}
