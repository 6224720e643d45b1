/*
 * Holds an inspection id, an unsent flag, a process type string, optional ProcessData and a local
 * process id, each read by Gson from the key of the same name. All fields are vals, so recording a
 * new state means building a new instance. Equality compares all five fields, with a null
 * processDataModel equal only to another null.
 */
package app.model

import com.google.gson.annotations.SerializedName

class UnfinishedProcessDataModel (@SerializedName("inspectionId") val inspectionId: Long,
                                  @SerializedName("isUnsent") val isUnsent: Boolean,
                                  @SerializedName("processType") val processType: String,
                                  @SerializedName("processDataModel") val processDataModel: ProcessData?,
                                  @SerializedName("localProcessId") val localProcessId: Long){

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UnfinishedProcessDataModel) return false

        if (inspectionId != other.inspectionId) return false
        if (isUnsent != other.isUnsent) return false
        if (processType != other.processType) return false
        if (processDataModel != other.processDataModel) return false
        if (localProcessId != other.localProcessId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = inspectionId.hashCode()
        // isUnsent contributes 1 or 0 and a null processDataModel contributes 0. For example, an
        // unsent record adds 1 before the next multiply by 31.
        result = 31 * result + (if (isUnsent) 1 else 0)
        result = 31 * result + processType.hashCode()
        result = 31 * result + (processDataModel?.hashCode() ?: 0)
        result = 31 * result + localProcessId.hashCode()
        return result
    }

    override fun toString(): String {
        return "UnfinishedProcessDataModel(inspectionId=$inspectionId, isUnsent=$isUnsent, processType=$processType, processDataModel=$processDataModel, localProcessId=$localProcessId)"
    }


}
