/*
 * Pairs an optional process result with the inspection-not-possible post model in one request.
 */
package app.model

data class InspectionNotPossibleRequestModel(
    val processResultModel: ProcessResultModel?,
    val inspectionNotPossiblePostModel: InspectionNotPossibleModel
)
