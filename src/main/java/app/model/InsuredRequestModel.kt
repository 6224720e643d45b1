package app.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Contract and insured default to fresh objects; owner stays null unless given.
 */
data class InsuredRequestModel(
    @c_2("contract")
    var policyModel: PolicyModel = PolicyModel(),
    @c_2("insured")
    var insured: PersonModel = PersonModel(),
    @c_2("owner")
    var owner: PersonModel? = null
)
