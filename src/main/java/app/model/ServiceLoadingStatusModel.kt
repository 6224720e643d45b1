/*
 * Records the loading state of a service as Gson maps it: optional full and transfer progress, a
 * last stamp string, the current ProcessStatus and an optional last meta progress event.
 * lastStamp, the status and the event are vars, so one instance can be updated in place, while the
 * two progress values stay fixed after construction. Equality and hashing cover all five fields.
 */
package app.model

import com.google.gson.annotations.SerializedName

class ServiceLoadingStatusModel(
    @SerializedName("fullProgress") val fullProgress: ProgressModel?,
    @SerializedName("transferWeight") val transferWeight: ProgressModel?,
    @SerializedName("lastStamp") var lastStamp: String,
    @SerializedName("serviceLoadingStatus") var serviceLoadingStatus: ProcessStatus,
    @SerializedName("lastServiceMetaProgressEvent") var lastServiceMetaProgressEvent: ServiceMetaProgressEvent?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServiceLoadingStatusModel) return false

        if (fullProgress != other.fullProgress) return false
        if (transferWeight != other.transferWeight) return false
        if (lastStamp != other.lastStamp) return false
        if (serviceLoadingStatus != other.serviceLoadingStatus) return false
        if (lastServiceMetaProgressEvent != other.lastServiceMetaProgressEvent) return false

        return true
    }

    override fun hashCode(): Int {
        // Absent nullable fields hash as 0. An instance with no progress and no event therefore
        // starts from 0, and only lastStamp and serviceLoadingStatus shape the result.
        var result = fullProgress?.hashCode() ?: 0
        result = 31 * result + (transferWeight?.hashCode() ?: 0)
        result = 31 * result + lastStamp.hashCode()
        result = 31 * result + serviceLoadingStatus.hashCode()
        result = 31 * result + (lastServiceMetaProgressEvent?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ServiceLoadingStatusModel(fullProgress=$fullProgress, transferWeight=$transferWeight, lastStamp=$lastStamp, serviceLoadingStatus=$serviceLoadingStatus, lastServiceMetaProgressEvent=$lastServiceMetaProgressEvent)"
    }


}
