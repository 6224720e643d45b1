package app.model

import b8.c_2

/**
 * Contract and insured default to fresh objects; owner stays null unless given.
 */
data class InsuredRequestModel(
    @c_2("contract")
    var policyModel: PolicyModel = PolicyModel(),
    @c_2("insured")
    var insuredModel: PersonModel = PersonModel(),
    @c_2("owner")
    var ownerModel: PersonModel? = null
)
