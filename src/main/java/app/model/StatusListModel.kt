/*
 * Gson-mapped status entry with display texts, colours, ordering and a nullable multi-done flag
 * that falls back to a local value.
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * - если mIsMultiDone == null, то isMultiDoneOrFallback возвращает multiDoneFallback
 */
data class StatusListModel(
    @field:SerializedName("id") val id: Long,
    @field:SerializedName("short") val short: String,
    @field:SerializedName("description") val description: String,
    @field:SerializedName("alias") val alias: String,
    @field:SerializedName("shortColor") val shortColor: String,
    @field:SerializedName("descriptionColor") val descriptionColor: String,
    @field:SerializedName("datetime") var dateTime: String?,
    @field:SerializedName("ord") val ord: Int,
    @field:SerializedName("isCurrent") var isCurrent: Boolean,
    @field:SerializedName("isMultiDone") var mIsMultiDone: Boolean?
) {
    /**
     * Gson skips transient fields, so this is never read from or written to JSON and stays false
     * unless code sets it.
     */
    @Transient var multiDoneFallback: Boolean = false

    /**
     * With isMultiDone null or missing and the fallback true, this returns true; an explicit false
     * from JSON wins.
     */
    fun isMultiDoneOrFallback(): Boolean = mIsMultiDone ?: multiDoneFallback
}
