/*
 * Gson reply carrying a contract and its data; reading either before Gson sets it throws.
 */
package api.response

import app.model.ContractDataModel
import app.model.ContractModel
import com.google.gson.annotations.SerializedName

class ContractDataResponse : BaseResponse() {

    @SerializedName("contract")
    lateinit var contract: ContractModel

    @SerializedName("data")
    lateinit var data: ContractDataModel
}
