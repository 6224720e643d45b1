/*
 * Contract as Gson maps it, with a nested period and two status objects, either of which may be
 * null.
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON key period fills periodModel and contractStatus fills statusModel.
 */
data class ContractModel(
    @SerializedName("contractNumber") var contractNumber: String,
    @SerializedName("contractSer") var contractSer: String,
    @SerializedName("date") var date: String,
    @SerializedName("period") var periodModel: PeriodModel,
    @SerializedName("description")  var description: String,
    @SerializedName("contractStatus") var statusModel: StatusModel?,
    @SerializedName("paymentStatus") var paymentStatus: StatusModel?,
)
