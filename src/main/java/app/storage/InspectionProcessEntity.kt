/*
 * Room entity for one process that belongs to an inspection row, linked through
 * inner_inspection_id. Deleting the parent inspection cascades to its processes, and the index on
 * that column backs the foreign key. create fills only the owning inspection, the inner hash, the
 * type, the required steps JSON and the reset flag. It leaves processHash, processId,
 * processIsCompleted and isSent at their defaults for later updates on the mutable fields.
 */
package app.storage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "inspection_process",
    foreignKeys = [
        ForeignKey(
            entity = InspectionEntity::class,
            parentColumns = ["id"],
            childColumns = ["inner_inspection_id"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index(value = ["inner_inspection_id"])]
)
data class InspectionProcessEntity(
    @PrimaryKey(autoGenerate = true) val id: Long? = null,
    @ColumnInfo(name = "inner_inspection_id") val innerInspectionId: Long,
    @ColumnInfo(name = "inner_process_hash") val innerProcessHash: String,
    @ColumnInfo(name = "process_hash") var processHash: String? = null,
    @ColumnInfo(name = "process_id") var processId: Long = 0L,
    @ColumnInfo(name = "process_type") val processType: String,
    @ColumnInfo(name = "process_is_completed") var processIsCompleted: Int = 0,
    @ColumnInfo(name = "is_sent") var isSent: Int = 0,
    @ColumnInfo(name = "required_steps") val requiredStepsJson: String,
    @ColumnInfo(name = "is_reset") var isReset: Int = 1, // 0 - no, 1 - yes
) {
    /**
     * No-argument form mirrors the declared defaults, including null id and isReset 1.
     */
    constructor() : this(null, 0L, "", null, 0L, "", 0, 0, "", 1)

    companion object InspectionProcessFactory {
        fun create(
            innerInspectionId: Long,
            innerProcessHash: String,
            processType: String,
            requiredStepsJson: String,
            isReset: Int
        ): InspectionProcessEntity {
            // The call is positional, so its order must follow the primary constructor. Here
            // processHash stays null and processId, processIsCompleted and isSent stay 0.
            return InspectionProcessEntity(
                null,
                innerInspectionId,
                innerProcessHash,
                null,
                0L,
                processType,
                0,
                0,
                requiredStepsJson,
                isReset
            )
        }
    }
}
