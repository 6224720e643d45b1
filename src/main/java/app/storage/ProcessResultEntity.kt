/*
 * Keeps one Room row per inspection, keyed by the given inspectionId rather than a generated key,
 * with file data held as JSON text.
 */
package app.storage

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class ProcessResultEntity(
    @PrimaryKey val inspectionId: Long = 0,
    val isUnsentInspection: Int = 0,
    val processFilesJson: String = ""

) {
    companion object FACTORY {
        fun create(inspectionId: Long, unsentInspection: Int, processFilesJson: String): ProcessResultEntity =
            ProcessResultEntity(inspectionId, unsentInspection, processFilesJson)
    }
}
