/*
 * Holds one deferred network request row with its type, JSON payload, offline moment, query count,
 * send flag, user and API version. Only isSent can change after construction.
 */
package app.storage

import androidx.room.PrimaryKey

/**
 * Сущность для одного отложенного network request-а
 */

data class InspectionProcessMetaNetworkQueryEntity (
        @PrimaryKey
        val id: Long?,
        val innerInspectionId: Long,
        val innerProcessHash: String,
        val queryType: String,
        val queryJsonData: String,
        val offlineMoment: String,
        val countQueries: Int,
        var isSent: Int,
        val userId: Int,
        val apiVersion: Int
) {
    /**
     * Fills the id with null and every other field with zero or empty text.
     */
    constructor() : this(null, 0L, "", "", "", "", 0, 0, 0, 0)

    companion object FACTORY

}
