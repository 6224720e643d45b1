/*
 * Stores one inspection's JSON text alongside its inspection id under a nullable primary key;
 * inspectionJson is the only field that can change after construction.
 */
package app.storage

import androidx.room.PrimaryKey

/**
 * Сущность для хранения в базе данных данных json для конкретной inspection
 */

data class InspectionDetailEntity(
        @PrimaryKey
        val id: Long?,
        val inspectionId: Long,
        var inspectionJson: String
) {
    constructor() : this(null, 0L, "")

    companion object FACTORY {
        // Passes null as the id, so callers set only the inspection id and the JSON text.
        fun create(inspectionId: Long, inspectionJson: String): InspectionDetailEntity {
            return InspectionDetailEntity(
                    null,
                    inspectionId,
                    inspectionJson
            )
        }
    }
}
