/*
 * Room table of queued network requests for an inspection process. Each row links to
 * InspectionProcessEntity by the pair innerInspectionId plus innerProcessHash, so deleting that
 * process deletes its queued rows by cascade. A row holds the request type, its JSON payload, the
 * moment it was recorded, a sent flag and the countQueries counter. The factory is where
 * countQueries is derived from the type and where a missing timestamp is filled.
 */
package app.storage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.ForeignKey.Companion.CASCADE
import androidx.room.PrimaryKey
import java.util.Date
import app.util.DateFormatter

@Entity(
    foreignKeys = [
        ForeignKey(
            entity = InspectionProcessEntity::class,
            parentColumns = arrayOf("innerInspectionId", "innerProcessHash"),
            childColumns = arrayOf("innerInspectionId", "innerProcessHash"),
            onDelete = CASCADE
        )
    ]
)
/**
 * The two key columns and queryType are each indexed on their own; useInProgress defaults to 1
 * here as in the factory.
 */
data class InspectionProcessNetworkQueryEntity(
    @PrimaryKey(autoGenerate = true) val id: Long? = null,
    @ColumnInfo(index = true) val innerInspectionId: Long = 0,
    @ColumnInfo(index = true) val innerProcessHash: String = "",
    @ColumnInfo(index = true) val queryType: String = "",
    var queryJsonData: String = "",
    val offlineMoment: String = "",
    var countQueries: Int = 0,
    var isSent: Int = 0,
    val userId: Int = 0,
    val apiVersion: Int = 0,
    val fileSize: Long = 0,
    var useInProgress: Int = 1
) {
    companion object InspectionProcessNetworkQueryEntityFactory {
        fun create(
            innerInspectionId: Long,
            innerProcessHash: String,
            queryType: String,
            queryJsonData: String,
            userId: Int,
            apiVersion: Int,
            offlineMoment: String = "",
            fileSize: Long = 0,
            useInProgress: Int = 1
        ): InspectionProcessNetworkQueryEntity {
            // Gives 2 for the five file and video types listed and 1 for all others; the first
            // branch matches the else result, so "meta" and an unknown type both get 1.
            val countQueries = when (queryType) {
                "new_process", "meta", "resume_process", "hide_step_hint" ->
                    1
                "video_step", "file_step", "background_video_meta", "video_step_meta", "unsent_file" ->
                    2
                else -> 1
            }

            // An empty offlineMoment means none was given and is replaced by the current time
            // formatted with DateFormatter; any other value is kept unchanged. isSent always
            // starts at 0.
            return InspectionProcessNetworkQueryEntity(
                id = null,
                innerInspectionId = innerInspectionId,
                innerProcessHash = innerProcessHash,
                queryType = queryType,
                queryJsonData = queryJsonData,
                offlineMoment = if (offlineMoment == "") DateFormatter.formatDate(Date()) else offlineMoment,
                countQueries = countQueries,
                isSent = 0,
                userId = userId,
                apiVersion = apiVersion,
                fileSize = fileSize,
                useInProgress = useInProgress
            )
        }
    }
}
