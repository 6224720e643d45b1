/*
 * Stores the picked id as modelId, clears serviceModel, zeroes generationId and year, then calls
 * router.finish().
 */
package app.presenter

import app.model.NewInspectionRequestModel

class OtherValuePresenter(private val requestModel4: NewInspectionRequestModel) : ModelListPresenter(requestModel4) {

    public override fun selectModel(id: Long) {
        requestModel4.objectRequestModel.autoParams.modelId = id
        requestModel4.serviceModel = null
        val params = requestModel4.objectRequestModel.autoParams
        params.generationId = 0L
        params.year = 0L
        router.finish()
    }
}
