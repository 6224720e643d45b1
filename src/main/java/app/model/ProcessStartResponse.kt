/*
 * Bundles process results, service, step count response, nested inspection id and process data and
 * model.
 */
package app.model

import api.response.StepCountResponse

/**
 * Only processResultModel can be reassigned, and only it and serviceModel may be null.
 */
data class ProcessStartResponse(
    var processResultModel: ProcessResultModel?,

    val serviceModel: ServiceModel?,

    val response: StepCountResponse,

    val nestedInspectionId : Long,

    val processDataModel: ProcessData,

    val processModel: ProcessModel
)
