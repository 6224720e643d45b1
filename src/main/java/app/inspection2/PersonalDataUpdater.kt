package app.inspection2

import api.response.ErrorsResponse
import app.model.ShareInspectionPostModel
import app.network.ResponseHandler
import app.network.NetworkClient
import app.session.SessionManager
import rx.Observable

class PersonalDataUpdater(
        private val networkClient: NetworkClient,
        private val appState: SessionManager
) : BaseInteractor() {

    /**
     * Shares the inspection using this person's name and phone number. The request needs the auth
     * token and goes through ResponseHandler.applyRetry. offlineMoment is passed on unchanged.
     */
    fun updatePersonalData(inspectionId: Long,
                           phoneNumber: String,
                           lastName: String,
                           firstName: String,
                           middleName: String,
                           offlineMoment: String): Observable<ErrorsResponse> {
        val errorsResponseObservable = ResponseHandler<ErrorsResponse>()
                .applyRetry(networkClient
                        .shareInspection(inspectionId,
                                ShareInspectionPostModel(phoneNumber, lastName, firstName, middleName),
                                appState.getAuthToken(),
                                offlineMoment
                        )
                )
        return errorsResponseObservable
    }
}
