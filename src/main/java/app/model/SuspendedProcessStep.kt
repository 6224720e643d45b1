/*
 * Gson-mapped reference to a step, made of an inner inspection id, an inner process hash and a
 * step hash, plus a manual flag.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class SuspendedProcessStep(
    @SerializedName("innerInspectionId")
    val innerInspectionId: Long,
    @SerializedName("innerProcessHash")
    val innerProcessHash: String,
    @SerializedName("stepHash")
    val stepHash: String,
    @SerializedName("isManual")
    val isManual: Boolean,
) {
    /**
     * Replaces the generated toString and prints all four properties under its own label.
     */
    override fun toString(): String {
        return "SuspendedProcessStepModel(innerInspectionId=$innerInspectionId, innerProcessHash=$innerProcessHash, stepHash=$stepHash, isManual=$isManual)"
    }
}
