/*
 * Sends one group's field values for an inspection. The path is chosen from the inspection's
 * service id: when the service cannot be used, the fields go out as a JSON network post; otherwise
 * they are saved as a form of an inner inspection. The class also trims forms to the fields named
 * by instruction fields and checks whether any visible field is left. It is open so that a
 * subclass can replace sendInspectionFields.
 */
package app.inspection2

import api.response.ReasonsResponse as SimpleResponse
import app.inspection.InspectionNetworkQueryRepository
import app.inspection.InspectionRepository
import app.inspection.ServiceRepository
import app.model.FieldValueModel
import app.model.FormFieldModel
import app.model.GroupModel
import app.model.InspectionDynamicModel
import app.network.NetworkClient
import app.network.ResponseHandler
import app.session.SessionManager
import app.util.DateFormatter
import com.google.gson.Gson
import rx.Observable
import com.pushtorefresh.storio.sqlite.operations.put.PutResult as Response
import java.util.Date

open class InspectionSyncInteractor(
	private val inspectionRepository: InspectionRepository,
	private val inspectionNetworkQueryRepository: InspectionNetworkQueryRepository,
	private val serviceRepository: ServiceRepository,
	private val networkClient: NetworkClient,
	private val appState: SessionManager
) : BaseInteractor() {
	
	open fun sendInspectionFields(
		inspectionId: Long,
		groupId: String,
		fields: List<FieldValueModel>
	): Observable<SimpleResponse> {
		val gson = Gson()
		val resultString = gson.toJson(fields)
		
		// The steps run in order: the detail supplies the service id, the existence check turns it
		// into that id or 0, and that value picks the send path.
		return inspectionRepository.loadInspectionDetail(inspectionId)
			.flatMap { model -> loadServiceIds(model) }
			.flatMap { serviceId -> sendInspection(inspectionId, groupId, resultString, fields, serviceId) }
	}
	
	/**
	 * Yields the service id when the service repository reports it exists, and 0 when it does not.
	 */
	private fun loadServiceIds(model: InspectionDynamicModel): Observable<Long> {
		val serviceId = model.serviceModel.id
		return serviceRepository.existsService(serviceId)
						.map { mapSuccessToId(serviceId, it) }
	}
	
	/**
	 * The result follows the order in which each formId first appears in instructionFormField, not
	 * the order of forms. Forms with no instruction fields, and formIds with no matching form, are
	 * dropped. Example: the fields (A,f1),(B,f2),(A,f3) give a copy of form A that keeps fields f1
	 * and f3, then a copy of B that keeps only f2.
	 */
	fun mergeFormFields(
		forms: List<GroupModel>,
		instructionFormField: List<FormFieldModel>
	): List<GroupModel> {
		val result = arrayListOf<GroupModel>()
		
		val mapByFormId = mutableMapOf<String, MutableList<FormFieldModel>>()
		for (field in instructionFormField) {
			val stored = mapByFormId.getOrPut(field.formId) {
				mutableListOf()
			}
			
			stored.add(field)
		}
		
		for (entry in mapByFormId) {
			// If forms holds several entries with the same id, only the first is used.
			val currentForm = forms.firstOrNull { it.id == entry.key }
			if (currentForm != null) {
				val fieldIds = entry.value.map { it.fieldId }
				
				val clonedForm = currentForm.copy()
				val allFields = clonedForm.fields
				val validFields = allFields.filter { it.id in fieldIds }
				
				clonedForm.fields = validFields
				
				result.add(clonedForm)
			}
		}
		
		return result
	}
	
	
	/**
	 * True only if at least one visible form holds a visible field; an empty list gives false.
	 */
	fun hasRequiredFields(forms: List<GroupModel>): Boolean =
		forms.filter{ it.isVisible }.any { form -> form.fields.any { it.isVisible } }
	
	private fun sendInspection(
		inspectionId: Long,
		groupId: String,
		resultString: String,
		fields: List<FieldValueModel>,
		serviceId: Long
	): Observable<SimpleResponse> {
		val authResponse = ResponseHandler<SimpleResponse>()
			.applyRetry(
				networkClient.postGroupFields(
					inspectionId, groupId, resultString, appState.getAuthToken(),
					DateFormatter.format(Date())
				)
			)
		
		// A service id of 0, which comes from a failed existence check, uses the network post. Any
		// positive id resolves an inner inspection and saves the fields there.
		return if (serviceId <= 0) {
			authResponse
		} else {
			inspectionRepository.resolveInnerInspectionIdWithDefault(inspectionId, serviceId)
				.flatMap { inner -> sendFieldsToInnerInspection(fields, inner) }
		}
	}
	
	
	private fun mapSuccessToId(id: Long, success: Boolean) = if (success) id else 0L

	
	/**
	 * Serialises the fields again, saves them, and maps the storage PutResult to a new
	 * SimpleResponse, so callers get no data from the save.
	 */
	private fun sendFieldsToInnerInspection(
		fields: List<FieldValueModel>,
		innerInspectionId: Long
	): Observable<SimpleResponse> {
		val gson = Gson()
		val resultString = gson.toJson(fields)

		return inspectionNetworkQueryRepository
			.saveNewInspectionForm(innerInspectionId, resultString, 1)
			.map(::toSimpleResponse)
	}
	
	/**
	 * Ignores the PutResult and returns a SimpleResponse built with no arguments.
	 */
	private fun toSimpleResponse(f: Response) = SimpleResponse()
	
}
