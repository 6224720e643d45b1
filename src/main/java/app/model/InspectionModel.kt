/*
 * Gson-mapped inspection record whose optional fields mostly carry defaults. The nullable
 * notPossible is read through isNotPossible, which turns null into false. setNotPossibleChanged
 * writes notPossible together with a private transient flag. Equality rests only on id and
 * isVerified, so two records with the same id but a different verification state are unequal.
 */
package app.model

import com.google.gson.annotations.SerializedName

class InspectionModel(
    @SerializedName("id") val id: Long = 0L,
    @SerializedName("objectName") val objectName: String,
    @SerializedName("serviceName") val serviceName: String,
    @SerializedName("date") val date: String = "",
    @SerializedName("image") var image: String? = null,
    @SerializedName("status") var status: StatusModel? =null,
    @SerializedName("logoIcon") val logoIcon: String? = null,
    @SerializedName("hash") var hash: String,
    @SerializedName("service") val service: ServiceModel,
    @SerializedName("deadline") var deadline: String = "",
    @SerializedName("notPossible") var notPossible: Boolean? = false,
    @SerializedName("banners") var banners: List<BannerModel>? = emptyList(),
    @SerializedName("multi") val multi: InspectionMultiModel?,
    @SerializedName("isStarted") val isStarted: Boolean? = false,
    @SerializedName("insureType") val insureType: InsureTypeModel? = null
) {

    /**
     * Transient, so Gson skips it; only setNotPossibleChanged writes it.
     */
    @Transient
    private var notPossibleChanged: Boolean = false
    val isNotPossible get() = notPossible ?: false
    /**
     * Not transient, so Gson includes it; it feeds equals and hashCode, so changing it alters the
     * hash of a stored key.
     */
    var isVerified = false

    fun setNotPossibleChanged(notPossible: Boolean) {
        this.notPossibleChanged = notPossible
        this.notPossible = notPossible
    }

    override fun equals(other: Any?): Boolean {
        return other is InspectionModel && other.isVerified == this.isVerified && other.id == this.id
    }

    override fun hashCode(): Int {
        // Boolean hashCode is 1231 for true and 1237 for false, so id 2 hashes to 2462 when
        // verified and 2474 when not.
        return this.id.hashCode() * this.isVerified.hashCode()
    }

    override fun toString(): String {
        return "InspectionModel(id=$id, objectName=$objectName, serviceName=$serviceName, date=$date, image=$image, status=$status, logoIcon=$logoIcon, hash=$hash, serviceModel=$service, deadline=$deadline, mNotPossible=$notPossible, banners=$banners, inspectionMultiModel=$multi, mIsStarted=$isStarted, insureTypeModel=$insureType)"
    }
}
