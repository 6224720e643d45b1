/*
 * Stores the picked id as generationId, clears serviceModel, zeroes the year, then calls
 * router.finish().
 */
package app.presenter

import app.model.NewInspectionRequestModel

class DefaultValuePresenter(private val requestModel3: NewInspectionRequestModel) : ModelListPresenter(requestModel3) {

    public override fun selectModel(id: Long) {
        requestModel3.objectRequestModel.autoParams.generationId = id
        requestModel3.serviceModel = null
        requestModel3.objectRequestModel.autoParams.year = 0
        router.finish()
    }
}
