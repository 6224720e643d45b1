/*
 * Gson-mapped user response with optional support, button, profile and update sections.
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * Constructor defaults give null sections, false flags and a ttl of 0, while userModel, features,
 * techSQL and appUpdateLink have no default and must be passed to the constructor.
 */
data class MeDataModel(
    @SerializedName("user") var userModel: UserModel,
    @SerializedName("support") var supportModel: SupportModel? = null,
    @SerializedName("termsButton") var termsButton: TariffInfo? = null,
    @SerializedName("companyInfoButton") var companyInfoButton: TariffInfo? = null,
    @SerializedName("features") var features: List<String>,
    @SerializedName("askProfile") var askProfile: Boolean = false,
    @SerializedName("profileData") var profileData: List<GroupModel>? = null,
    @SerializedName("ttl") var ttl: Long = 0,
    @SerializedName("willBeDeleted") var willBeDeleted: Boolean = false,
    @SerializedName("techSQL") var techSQL: List<String>,
    @SerializedName("appUpdate") var appUpdate: RequirementStatus? = null,
    @SerializedName("appUpdateLink") var appUpdateLink: String
)
