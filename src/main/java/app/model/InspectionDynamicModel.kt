/*
 * Holds one inspection record read from JSON, with each constructor property bound to a JSON key
 * through Gson's SerializedName, plus a few client-side fields in the body. Several nullable
 * server fields are private and reached only through getters that turn null into an empty list, or
 * into false for isStarted, so callers never handle null for them. The hand-written equals,
 * hashCode and toString cover every constructor property and none of the body fields, so local
 * flags never affect equality.
 */
package app.model

import com.google.gson.annotations.SerializedName
import java.util.Comparator

/**
 * The var properties statusModel, processes, processFiles, formDataList, serviceModel,
 * formApprovals and isStarted feed hashCode. Changing one after the object is stored in a
 * hash-based set or map changes its hash, and it can no longer be found there.
 */
class InspectionDynamicModel(
    @SerializedName("id") val id: Long,
    @SerializedName("objectName") val objectName: String?,
    @SerializedName("serviceName") val serviceName: String?,
    @SerializedName("allowEdit") val isAllowEdit: Boolean,
    @SerializedName("allowShare") val isAllowShare: Boolean,
    @SerializedName("allowArchive") private val allowArchive: Boolean,
    @SerializedName("date") val date: String,
    @SerializedName("image") val image: String?,
    @SerializedName("extraButtons") val extraButtons: List<ExtraButtonModel>?,
    @SerializedName("status") var statusModel: StatusModel,
    @SerializedName("insureObject") val insureObjectModel: InsureObjectModel,
    @SerializedName("insureType") val insureTypeModel: InsureTypeModel,
    @SerializedName("processes") var processes: Map<String, ProcessModel>,
    @SerializedName("processFiles") var processFiles: List<ProcessResultModel>,
    @SerializedName("formData") var formDataList: List<GroupModel>,
    @SerializedName("service") var serviceModel: ServiceModel,
    @SerializedName("support") val support: SupportModel?,
    @SerializedName("deadline") val deadline: String? = "",
    @SerializedName("offlineMoment") val offlineMoment: String = "",
    @SerializedName("uuid") val uuid: String = "",
    @SerializedName("rateUs") val rateUs: RateUsModel? = null,
    @SerializedName("features") val features: List<String>,
    @SerializedName("noDeleteWarning") val noDeleteWarning: NoDeleteWarningModel? = null,
    @SerializedName("statusList") private val statusList: List<StatusListModel>?,
    @SerializedName("formApprovals") private var formApprovals: List<FormApprovalModel>?,
    @SerializedName("stoppedPayingAlert") val stoppedPayingAlert: StoppedPayingAlertModel? = null,
    @SerializedName("banners") private val banners: List<BannerModel>?,
    @SerializedName("multi") val multi: InspectionMultiModel?,
    @SerializedName("isStarted") private var isStarted: Boolean? = null,
    @SerializedName("dispute") val dispute: DisputeModel? = null,
    @SerializedName("makeAgreementData") val makeAgreement: MakeAgreement? = null
) {
    // Local flag with no JSON key and outside equals and hashCode, so toggling it never changes
    // equality.
    var isFlagged = false
    // Kotlin's Transient marks the JVM field transient, and Gson skips transient fields by
    // default, so this value is never read from or written to JSON.
    @Transient
    private val startedFallback = false// Значение метода `isStarted` по умолчанию, если оно не передано с сервера
    // Also outside equals and hashCode, so two records differing only in readiness still compare
    // equal.
    var isReady = true // считаем осмотр готовым к открытию по умолчанию

    // Orders elements by ord ascending, and compareValues puts a null before any non-null value.
    // The cast means this comparator may only see StatusListModel elements; any other type throws
    // ClassCastException.
    class StatusListComparator<T> : Comparator<T> {
        override fun compare(f1: T, f2: T): Int {
            return compareValues(
                (f1 as StatusListModel).ord,
                (f2 as StatusListModel).ord
            )
        }
    }

    // Returns a new sorted copy and leaves statusList as it is. sortedWith is stable, so entries
    // with equal ord keep their JSON order. Example: ords 3, 1, 2 come back as 1, 2, 3, and a
    // missing list gives an empty one.
    fun getSortedStatusList(): List<StatusListModel> {
        return (statusList?.sortedWith(StatusListComparator()) ?: emptyList())
    }

    // A null or absent isStarted falls back to startedFallback, which is false.
    fun isStarted(): Boolean {
        return isStarted ?: startedFallback
    }

    // Replaces the whole list, and null is allowed. The new value takes part in equals and
    // hashCode.
    fun setFormApprovals(formApprovals: List<FormApprovalModel>?) {
        this.formApprovals = formApprovals
    }

    fun getBanners(): List<BannerModel> {
        return banners ?: emptyList()
    }

    // Covers both a null from JSON and a null passed to setFormApprovals.
    fun getFormApprovals() : List<FormApprovalModel> {
        return formApprovals ?: emptyList()
    }

    // Checks every constructor property in declaration order and returns at the first mismatch.
    // isStarted is compared as the raw nullable value, so null and false differ here even though
    // isStarted() returns false for both.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InspectionDynamicModel) return false

        if (id != other.id) return false
        if (objectName != other.objectName) return false
        if (serviceName != other.serviceName) return false
        if (isAllowEdit != other.isAllowEdit) return false
        if (isAllowShare != other.isAllowShare) return false
        if (allowArchive != other.allowArchive) return false
        if (date != other.date) return false
        if (image != other.image) return false
        if (extraButtons != other.extraButtons) return false
        if (statusModel != other.statusModel) return false
        if (insureObjectModel != other.insureObjectModel) return false
        if (insureTypeModel != other.insureTypeModel) return false
        if (processes != other.processes) return false
        if (processFiles != other.processFiles) return false
        if (formDataList != other.formDataList) return false
        if (serviceModel != other.serviceModel) return false
        if (support != other.support) return false
        if (deadline != other.deadline) return false
        if (offlineMoment != other.offlineMoment) return false
        if (uuid != other.uuid) return false
        if (rateUs != other.rateUs) return false
        if (features != other.features) return false
        if (noDeleteWarning != other.noDeleteWarning) return false
        if (statusList != other.statusList) return false
        if (formApprovals != other.formApprovals) return false
        if (stoppedPayingAlert != other.stoppedPayingAlert) return false
        if (banners != other.banners) return false
        if (multi != other.multi) return false
        if (isStarted != other.isStarted) return false
        if (dispute != other.dispute) return false
        if (makeAgreement != other.makeAgreement) return false

        return true
    }

    // Folds the same properties that equals checks using result = 31 * result + part, with null as
    // 0 and booleans as 1 or 0, so equal objects hash alike. Example: with id 5 and objectName
    // null, the first two steps give 5 and then 31 * 5 + 0 = 155.
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (objectName?.hashCode() ?: 0)
        result = 31 * result + (serviceName?.hashCode() ?: 0)
        result = 31 * result + (if (isAllowEdit) 1 else 0)
        result = 31 * result + (if (isAllowShare) 1 else 0)
        result = 31 * result + (if (allowArchive) 1 else 0)
        result = 31 * result + date.hashCode()
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (extraButtons?.hashCode() ?: 0)
        result = 31 * result + statusModel.hashCode()
        result = 31 * result + insureObjectModel.hashCode()
        result = 31 * result + insureTypeModel.hashCode()
        result = 31 * result + processes.hashCode()
        result = 31 * result + processFiles.hashCode()
        result = 31 * result + formDataList.hashCode()
        result = 31 * result + serviceModel.hashCode()
        result = 31 * result + (support?.hashCode() ?: 0)
        result = 31 * result + (deadline?.hashCode() ?: 0)
        result = 31 * result + offlineMoment.hashCode()
        result = 31 * result + uuid.hashCode()
        result = 31 * result + (rateUs?.hashCode() ?: 0)
        result = 31 * result + features.hashCode()
        result = 31 * result + (noDeleteWarning?.hashCode() ?: 0)
        result = 31 * result + (statusList?.hashCode() ?: 0)
        result = 31 * result + (formApprovals?.hashCode() ?: 0)
        result = 31 * result + (stoppedPayingAlert?.hashCode() ?: 0)
        result = 31 * result + (banners?.hashCode() ?: 0)
        result = 31 * result + (multi?.hashCode() ?: 0)
        result = 31 * result + (isStarted?.hashCode() ?: 0)
        result = 31 * result + (dispute?.hashCode() ?: 0)
        result = 31 * result + (makeAgreement?.hashCode() ?: 0)
        return result
    }


    // Lists every constructor property, but labels some under other names, such as support as
    // companySupportModel and statusList as mStatusList, so anything searching this text must use
    // those labels.
    override fun toString(): String {
        return "InspectionDynamicModel(id=$id, objectName=$objectName, serviceName=$serviceName, allowEdit=$isAllowEdit, " +
                "allowShare=$isAllowShare, allowArchive=$allowArchive, date=$date, image=$image, extraButtons=$extraButtons, " +
                "statusModel=$statusModel, insureObjectModel=$insureObjectModel, insureTypeModel=$insureTypeModel, processes=$processes, " +
                "processFiles=$processFiles, formDataList=$formDataList, serviceModel=$serviceModel, companySupportModel=$support, " +
                "deadline=$deadline, offlineMoment=$offlineMoment, uuid=$uuid, rateUs=$rateUs, features=$features, " +
                "noDeleteWarning=$noDeleteWarning, mStatusList=$statusList, mFormApprovals=$formApprovals, " +
                "stoppedPayingAlert=$stoppedPayingAlert, mBanners=$banners, multi=$multi, mIsStarted=$isStarted, " +
                "disputeModel=$dispute, makeAgreement=$makeAgreement)"
    }


}
