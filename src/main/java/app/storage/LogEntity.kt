/*
 * Stores logged screen events as Room rows, keeping the date as formatted text and isSent as an
 * integer flag.
 */
package app.storage

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.util.DateFormatter
import java.util.Date

@Entity
data class LogEntity(
    @PrimaryKey(autoGenerate = true) val id: Long? = null,
    val sessionId: Long? = null,
    val screenName: String? = null,
    val eventType: String = "",
    val fieldBundle: String? = null,
    val date: String = "",
    var isSent: Int = 0

) {
    companion object FACTORY {
        /**
         * The id is null so Room generates it, the Date goes through DateFormatter, and isSent
         * starts at 0.
         */
        fun create( sessionId: Long, screenName: String?, eventType: String, fieldBundle: String?,
                    date: Date): LogEntity =
            LogEntity(null,  sessionId, screenName, eventType, fieldBundle, DateFormatter.format(date), 0)
    }
}
