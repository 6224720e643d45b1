/*
 * Subclass that replaces how field values are sent. It skips the detail load, the service check
 * and the network post, and saves the serialised fields straight under the given inspection id.
 * Its constructor passes every dependency through to the parent.
 */
package app.inspection2

import api.response.ReasonsResponse as SimpleResponse
import app.inspection.InspectionNetworkQueryRepository
import app.inspection.InspectionRepository
import app.inspection.ServiceRepository
import app.model.FieldValueModel
import app.network.NetworkClient
import app.session.SessionManager
import com.google.gson.Gson
import rx.Observable
import com.pushtorefresh.storio.sqlite.operations.put.PutResult as Response

class SimpleInspectionSyncInteractor(
	private val inspectionRepository: InspectionRepository,
	private val inspectionNetworkQueryRepository: InspectionNetworkQueryRepository,
	private val serviceRepository: ServiceRepository,
	private val networkClient: NetworkClient,
	private val appState: SessionManager
) : InspectionSyncInteractor(inspectionRepository, inspectionNetworkQueryRepository,
	serviceRepository, networkClient, appState) {
	
	/**
	 * groupId is not used here. The fields are saved for inspectionId itself, not for a resolved
	 * inner inspection.
	 */
	override fun sendInspectionFields(
		inspectionId: Long,
		groupId: String,
		fields: List<FieldValueModel>
	): Observable<SimpleResponse> {
		val gson = Gson()
		val resultString = gson.toJson(fields)
		// Uses the same storage call and the same argument 1 as the parent's inner-inspection
		// path.
		return inspectionNetworkQueryRepository.saveNewInspectionForm(inspectionId, resultString, 1)
						.map (::toSimpleResponse2)
	}
						
	/**
	 * Discards the PutResult and returns a SimpleResponse built with no arguments.
	 */
	private fun toSimpleResponse2(f: Response) = SimpleResponse()
	
}
