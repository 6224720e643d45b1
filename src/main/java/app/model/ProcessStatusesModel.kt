/*
 * Gson model of an inspection's list of processes.
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * readyForExpertise is read from the JSON key isReadyForExpertise.
 */
data class ProcessStatusesModel(
    @SerializedName("inspectionId")
    val inspectionId: Long,

    @SerializedName("processes")
    val processes: List<ProcessModel>,

    @SerializedName("isReadyForExpertise")
    val readyForExpertise: Boolean
)
