/*
 * Holds the data bundle for one insurance service as Gson fills it from the JSON keys named in
 * each @SerializedName. The bundle covers progress weight, a hash, the service, companies,
 * processes, the insure type, steps keyed by string, forms, statuses, features, banners, a status
 * list and optional extra buttons. Every field except mExtraButtons is lateinit, so reading one
 * that the payload did not supply throws UninitializedPropertyAccessException. equals, hashCode
 * and toString read all of them and throw the same way on a partly filled instance.
 */
package app.model

import com.google.gson.annotations.SerializedName

class InsureServicesOfflineModel {
    @SerializedName("transferWeight")
    lateinit var transferWeight: ProgressModel

    @SerializedName("hash")
    lateinit var hash :String

    @SerializedName("service")
    lateinit var service: ServiceModel

    @SerializedName("noDeleteWarning")
    lateinit var noDeleteWarning: NoDeleteWarningModel

    @SerializedName("companies")
    lateinit var companies:List<Long>

    @SerializedName("processes")
    lateinit var processes:List<ProcessModel>

    @SerializedName("insureType")
    lateinit var insureType: InsureTypeModel

    @SerializedName("steps")
    lateinit var steps:Map<String, List<InstructionModel>>

    @SerializedName("forms")
    lateinit var forms:List<GroupModel>

    @SerializedName("statuses")
    lateinit var statuses:Map<String, SimpleStatusModel>

    @SerializedName("features")
    lateinit var features:List<String>

    @SerializedName("banners")
    lateinit var banners: List<BannerModel>

    @SerializedName("statusList")
    lateinit var statusList: List<StatusListModel>

    /**
     * Private and nullable, so a payload without extraButtons leaves it null instead of failing;
     * callers read it through extraButtons.
     */
    @SerializedName("extraButtons")
    private var mExtraButtons: List<ExtraButtonModel>? = null

    /**
     * Substitutes an empty list when the key was absent or null, so callers can iterate without a
     * null check.
     */
    val extraButtons: List<ExtraButtonModel> get() = mExtraButtons ?: emptyList<ExtraButtonModel>()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InsureServicesOfflineModel) return false

        if (transferWeight != other.transferWeight) return false
        if (hash != other.hash) return false
        if (service != other.service) return false
        if (noDeleteWarning != other.noDeleteWarning) return false
        if (companies != other.companies) return false
        if (processes != other.processes) return false
        if (insureType != other.insureType) return false
        if (steps != other.steps) return false
        if (forms != other.forms) return false
        if (statuses != other.statuses) return false
        if (features != other.features) return false
        if (banners != other.banners) return false
        if (statusList != other.statusList) return false
        // Compares the raw nullable field, so a null list and an empty list are unequal here, even
        // though extraButtons returns an empty list for both.
        if (mExtraButtons != other.mExtraButtons) return false

        return true
    }

    override fun hashCode(): Int {
        var result = transferWeight.hashCode()
        result = 31 * result + hash.hashCode()
        result = 31 * result + service.hashCode()
        result = 31 * result + noDeleteWarning.hashCode()
        result = 31 * result + companies.hashCode()
        result = 31 * result + processes.hashCode()
        result = 31 * result + insureType.hashCode()
        result = 31 * result + steps.hashCode()
        result = 31 * result + forms.hashCode()
        result = 31 * result + statuses.hashCode()
        result = 31 * result + features.hashCode()
        result = 31 * result + banners.hashCode()
        result = 31 * result + statusList.hashCode()
        // A null list contributes 0, while an empty list contributes 1, since an empty list's
        // hashCode is 1.
        result = 31 * result + (mExtraButtons?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Some fields print under other labels: service as serviceModel, noDeleteWarning as
        // noDeleteWarningModel, insureType as insureTypeModel and steps as processInstructions.
        return "InsureServicesOfflineModel(transferWeight=$transferWeight, hash=$hash, serviceModel=$service, noDeleteWarningModel=$noDeleteWarning, companies=$companies, processes=$processes, insureTypeModel=$insureType, processInstructions=$steps, forms=$forms, statuses=$statuses, features=$features, banners=$banners, statusList=$statusList, mExtraButtons=$mExtraButtons)"
    }


}
