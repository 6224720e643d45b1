package app.storage

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Parent row of SessionEntity and ScreenshotEntity, whose feedbackId points at its id.
 */
@Entity
data class FeedbackEntity(
    @PrimaryKey(autoGenerate = true) val id: Long? = null
)
