/*
 * Room table of screenshot file paths attached to a FeedbackEntity row through the indexed
 * feedbackId; deleting the feedback row deletes its screenshots by cascade.
 */
package app.storage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.ForeignKey.Companion.CASCADE
import androidx.room.PrimaryKey

@Entity(
    foreignKeys = [ForeignKey(
        entity = FeedbackEntity::class,
        parentColumns = arrayOf("id"),
        childColumns = arrayOf("feedbackId"),
        onDelete = CASCADE
    )]
)
data class ScreenshotEntity(
    @PrimaryKey(autoGenerate = true) val id: Long? = null,
    @ColumnInfo(index = true) val feedbackId: Long = 0L,
    val path: String = ""
) {
    companion object ScreenshotEntityFactory {
        /**
         * Returns an unsaved row with id null for Room to assign; with foreign keys enforced,
         * feedbackId must match an existing FeedbackEntity id or the insert fails.
         */
        fun create(feedbackId: Long, path: String): ScreenshotEntity {
            return ScreenshotEntity(
                id = null,
                feedbackId = feedbackId,
                path = path
            )
        }
    }
}
