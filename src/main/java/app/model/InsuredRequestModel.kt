package app.model

import com.google.gson.annotations.SerializedName

/**
 * Contract and insured default to fresh objects; owner stays null unless given.
 */
data class InsuredRequestModel(
    @SerializedName("contract")
    var policyModel: PolicyModel = PolicyModel(),
    @SerializedName("insured")
    var insuredModel: PersonModel = PersonModel(),
    @SerializedName("owner")
    var ownerModel: PersonModel? = null
)
