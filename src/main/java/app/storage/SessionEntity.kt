/*
 * Room table of session records with a start date string, a nullable finish date and a feedbackId
 * pointing to FeedbackEntity; deleting that feedback row deletes its sessions.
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
data class SessionEntity(
    @PrimaryKey(autoGenerate = true) val id: Long? = null,
    val startDate: String = "",
    val finishDate: String? = null,
    @ColumnInfo(index = true) val feedbackId: Long = 0L
) {
    companion object SessionEntityFactory {
        /**
         * Creates an unsaved session with id null, finishDate null and feedbackId 0; only
         * startDate comes from the caller.
         */
        fun create(
            startDate: String
        ): SessionEntity {
            return SessionEntity(
                id = null,
                startDate = startDate,
                finishDate = null,
                feedbackId = 0L
            )
        }
    }
}
