/*
 * Holds filter criteria that Gson serializes under the keys named in @SerializedName. reset
 * restores every default, and isEmpty is true exactly for those defaults, so a filter is always
 * empty right after reset.
 */
package app.model.request

import com.google.gson.annotations.SerializedName

data class FilterRequest(
    @SerializedName("auto")
    var auto: Auto = Auto(),
    @SerializedName("statusIds")
    private val statusIds: MutableSet<Long> = mutableSetOf(),
    @SerializedName("period")
    var period: Period = Period(),
    @SerializedName("fio")
    var fio: String? = null,
) {

    fun reset() {
        auto = Auto()
        statusIds.clear()
        period = Period()
        fio = null
    }

    fun isEmpty(): Boolean = auto.isEmpty()
        && statusIds.isEmpty()
        && period.isEmpty()
        && fio == null

    /**
     * Returns the live set, not a copy, so callers add or remove status ids in place.
     */
    fun getStatusIds() = statusIds

    data class Auto(
        @SerializedName("brandId")
        var brandId: Long = 0L,
        @SerializedName("modelId")
        var modelId: Long = 0L,
        @SerializedName("startYear")
        var startYear: Int = 0,
    ) {

        /**
         * Zero means unset for every field, so a filter with only startYear 2015 is not empty.
         */
        fun isEmpty(): Boolean = brandId == 0L && modelId == 0L && startYear == 0

    }


    data class Period(
        @SerializedName("start")
        var start: String? = null,
        @SerializedName("end")
        var end: String? = null,
    ) {

        fun isEmpty(): Boolean = start == null && end == null

    }

}
