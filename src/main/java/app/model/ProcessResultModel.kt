/*
 * Holds one process as carried by Gson: ids and hash, type and name, retake, requirement and
 * first-try flags, media and reference files, form data, steps, approvals, the not-possible state
 * and a suspension map. The getters for referenceFiles, formApprovals, notPossible and the cached
 * form data turn a null into an empty list or false, while equals, hashCode and toString read the
 * raw stored values. Fields marked @Transient hold in-memory state, are left out of equality, and
 * are skipped by Gson's default exclusion of transient fields.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class ProcessResultModel(
    @SerializedName("id")
    var id: Long,
    @SerializedName("uuid")
    val uuid: String,
    @SerializedName("processHash")
    var processHash: String,
    @SerializedName("processType")
    val processType: String,
    @SerializedName("name")
    var name: String,
    @SerializedName("needRetake")
    var needRetake: Boolean,
    @SerializedName("files")
    var files: List<MediaFileModel>,
    @SerializedName("referenceFiles")
    private var referenceFiles: List<MediaFileModel>,
    @SerializedName("formData")
    var formData: List<GroupModel>,
    @SerializedName("steps")
    var steps: List<StepModel>,
    @SerializedName("isRequired")
    var isRequired: Boolean,
    @SerializedName("firstTry")
    var firstTry: Boolean,
    @SerializedName("formApprovals")
    private var formApprovals: List<FormApprovalModel>?,
    @SerializedName("notPossible")
    private var notPossible: Boolean?,
    @SerializedName("notPossibleComment")
    var notPossibleComment: String?,
    @SerializedName("suspended")
    var suspended: Map<String, SuspendStatusModel>? = null
) {
    @Transient
    private var notPossibleOverride: Boolean = false
    private var isInitialized = true
    @Transient
    private var mergedReferenceFiles: List<MediaFileModel>
    @Transient
    private var cachedFormData: List<GroupModel>

    /**
     * Gives both transient lists a non-null start whenever the constructor runs; the getters below
     * still guard against an instance that holds null here.
     */
    init {
        this.mergedReferenceFiles = emptyList()
        this.cachedFormData = emptyList()
    }

    /**
     * Writes the serialized notPossible and the transient notPossibleOverride together, whereas
     * setNotPossible writes only the first and also accepts null.
     */
    fun setNotPossibleFlag(t: Boolean) {
        this.notPossibleOverride = t
        this.notPossible = t
    }

    /**
     * Keeps mergedReferenceFiles in step with the stored list.
     */
    fun setReferenceFiles(value: List<MediaFileModel>) {
        this.referenceFiles = value
        this.mergedReferenceFiles = value
    }

    fun getReferenceFiles(): List<MediaFileModel> {
        // The deserializer may leave the field null; fall back to the regular files then
        var list: List<MediaFileModel>? = this.referenceFiles
        if (list == null) {
            // The result is a new list holding the elements of files at this moment.
            // referenceFiles itself stays null, so each call repeats this copy, and equals and
            // hashCode still see null.
            list = emptyList<MediaFileModel>() + this.files
            this.mergedReferenceFiles = list
        }
        return list
    }

    /**
     * A null is replaced by an empty list that is also stored, so only the first call takes this
     * branch.
     */
    fun getCachedFormData(): List<GroupModel> {
        var list: List<GroupModel>? = this.cachedFormData
        if (list == null) {
            list = emptyList()
            this.cachedFormData = list
        }
        return list
    }

    fun setCachedFormData(list: List<GroupModel>) {
        this.cachedFormData = list
    }

    fun setFormApprovals(formApprovals: List<FormApprovalModel>?) {
        this.formApprovals = formApprovals
    }

    /**
     * Unlike getCachedFormData, a null is not stored back: the field stays null, and each call
     * returns an empty list.
     */
    fun getFormApprovals(): List<FormApprovalModel> {
        var list = this.formApprovals
        if (list == null) {
            list = emptyList()
        }
        return list
    }

    /**
     * A missing or null notPossible reads as false, so callers cannot tell null from false through
     * this getter.
     */
    fun getNotPossible(): Boolean {
        val bool = this.notPossible
        return bool ?: false
    }

    fun setNotPossible(notPossible: Boolean?) {
        this.notPossible = notPossible
    }

    /**
     * Screen-only marks (not serialized): the process list clears both when processes can't be
     * created.
     */
    @Transient
    private var created: Boolean = false
    @Transient
    private var searched: Boolean = false

    fun setCreated(value: Boolean) {
        this.created = value
    }

    fun setSearched(value: Boolean) {
        this.searched = value
    }

    fun isInitialized(): Boolean {
        return this.isInitialized
    }

    fun setInitialized(z: Boolean) {
        this.isInitialized = z
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ProcessResultModel) {
            return false
        }
        val processResultModel = other
        // Compares the sixteen constructor fields as stored. A null versus an empty formApprovals,
        // or a null versus a false notPossible, therefore makes two instances unequal even though
        // their getters return the same values.
        return this.id == processResultModel.id && this.uuid == processResultModel.uuid && this.processHash == processResultModel.processHash && this.processType == processResultModel.processType && this.name == processResultModel.name && this.needRetake == processResultModel.needRetake && this.files == processResultModel.files && this.referenceFiles == processResultModel.referenceFiles && this.formData == processResultModel.formData && this.steps == processResultModel.steps && this.isRequired == processResultModel.isRequired && this.firstTry == processResultModel.firstTry && this.formApprovals == processResultModel.formApprovals && this.notPossible == processResultModel.notPossible && this.notPossibleComment == processResultModel.notPossibleComment && this.suspended == processResultModel.suspended
    }

    override fun hashCode(): Int {
        val iA = ((((((((this.id.hashCode() * 31) + this.uuid.hashCode()) * 31) + this.processHash.hashCode()) * 31) + this.processType.hashCode()) * 31) + this.name.hashCode()) * 31
        // referenceFiles is typed non-null but read as nullable, as in getReferenceFiles, so a
        // null from JSON hashes as 0 like the other nullable fields.
        val refList: List<MediaFileModel>? = this.referenceFiles
        val iHashCode = (((((((((iA + (if (this.needRetake) 1 else 0)) * 31) + this.files.hashCode()) * 31) + (refList?.hashCode() ?: 0)) * 31) + this.formData.hashCode()) * 31) + this.steps.hashCode()) * 31
        val iHashCode2 = (iHashCode + (if (this.isRequired) 1 else 0)) * 31
        val i = (iHashCode2 + (if (this.firstTry) 1 else 0)) * 31
        val list = this.formApprovals
        val iHashCode3 = (i + (list?.hashCode() ?: 0)) * 31
        val bool = this.notPossible
        val iHashCode4 = (iHashCode3 + (bool?.hashCode() ?: 0)) * 31
        val str = this.notPossibleComment
        val iHashCode5 = (iHashCode4 + (str?.hashCode() ?: 0)) * 31
        val map = this.suspended
        return iHashCode5 + (map?.hashCode() ?: 0)
    }

    override fun toString(): String {
        // Some labels differ from the property names: referenceFiles prints as mReferenceFiles,
        // steps as requiredSteps, formApprovals as mFormApprovals and notPossible as mNotPossible.
        return "ProcessResultModel(id=" + this.id + ", uuid=" + this.uuid + ", processHash=" + this.processHash + ", processType=" + this.processType + ", name=" + this.name + ", needRetake=" + this.needRetake + ", files=" + this.files + ", mReferenceFiles=" + this.referenceFiles + ", formData=" + this.formData + ", requiredSteps=" + this.steps + ", isRequired=" + this.isRequired + ", firstTry=" + this.firstTry + ", mFormApprovals=" + this.formApprovals + ", mNotPossible=" + this.notPossible + ", notPossibleComment=" + this.notPossibleComment + ", suspended=" + this.suspended + ")"
    }
}
