package app.model

import com.google.gson.annotations.SerializedName

/**
 * Both fields default to empty strings when the constructor omits them.
 */
data class PolicyModel(
    @SerializedName("contractSer")
    var contractSer: String = "",
    @SerializedName("contactNumber")
    var contactNumber: String = ""
)
