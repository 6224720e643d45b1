/*
 * Gson-mapped status values. Each constant is read from and written as the string in its
 * annotation.
 */
package app.model

import com.google.gson.annotations.SerializedName

enum class ProcessStatus {
    @SerializedName("notStarted")
    notStarted,
    @SerializedName("loading")
    loading,
    @SerializedName("completed")
    completed,
    @SerializedName("copletedWithError")
    copletedWithError;
}
