/*
 * Gson-mapped state of a process: user name, previous process id, field values, flags and uuid in
 * the constructor, with online status, approvals and a hint declared in the body.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class ProcessData(
    @SerializedName(value = "processUserName") var processUserName: String? = null,
    @SerializedName(value = "oldProcessId") var oldProcessId: Long = 0,
    @SerializedName(value = "fields") var fields: List<FieldValueModel> = emptyList(),
    @SerializedName(value = "hideHelp") var hideHelp: Boolean = false,
    @SerializedName(value = "isReset") var isReset: Boolean = false,
    @SerializedName(value = "hasRoot") var hasRoot: Boolean = false,
    @SerializedName(value = "uuid") var uuid: String = ""
) {
    /**
     * Properties declared in the body are left out of the generated equals, hashCode and copy. Two
     * instances that differ only here therefore compare equal, and copy resets these properties to
     * their defaults.
     */
    @SerializedName(value = "isOnline") var isOnline: Boolean = false
    var isLoaded: Boolean = false
    var elapsedTime: Long = 0
    @SerializedName(value = "formApprovals") var formApprovals: List<FormApprovalModel> = emptyList()
    var hint: String = ""

    override fun toString(): String {
        return "ProcessDataModel(processUserName=$processUserName, oldProcessId=$oldProcessId, fields=$fields, hideHelp=$hideHelp, isReset=$isReset, hasRoot=$hasRoot, uuid=$uuid)"
    }
}
