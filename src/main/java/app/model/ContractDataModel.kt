/*
 * Gson-mapped contract and payment statuses, each keyed by a Long id and pointing to a
 * StatusModel, exposed only through getters over private vars.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class ContractDataModel(

    @SerializedName("contractStatus")
    private var contractStatus: Map<Long, StatusModel>,

    @SerializedName("paymentStatus")
    private var paymentStatus: Map<Long, StatusModel>
) {

    fun getContractStatus(): Map<Long, StatusModel> {
        return contractStatus
    }

    fun getPaymentStatus(): Map<Long, StatusModel> {
        return paymentStatus
    }

}
