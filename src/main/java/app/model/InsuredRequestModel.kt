/*
 * Bundles the contract, the insured person and an optional owner under their JSON keys; contract
 * and insured start as fresh default objects and owner starts as null.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class InsuredRequestModel(
    @SerializedName("contract")
    var policyModel: PolicyModel = PolicyModel(),
    @SerializedName("insured")
    var insured: PersonModel = PersonModel(),
    @SerializedName("owner")
    var owner: PersonModel? = null
)
