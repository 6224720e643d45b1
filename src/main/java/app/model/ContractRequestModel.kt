/*
 * Contract shape that carries status ids as Long values instead of the nested status objects used
 * by ContractModel.
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * periodModel is read-only while every other field stays mutable.
 */
data class ContractRequestModel(
    @SerializedName("contactNumber") var contractNumber: String,
    @SerializedName("contractSer") var contractSer: String,
    @SerializedName("date") var date: String,
    @SerializedName("period") val periodModel: PeriodModel,
    @SerializedName("description")  var description: String,
    @SerializedName("contractStatusId") var contractStatusId: Long,
    @SerializedName("paymentStatusId") var paymentStatusId: Long,
)
