/*
 * Room table of notifications keyed by a string uuid; inspectionId is a plain column, not a
 * foreign key.
 */
package app.storage

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class NotificationEntity(
    @PrimaryKey val uuid: String,
    val inspectionId: Long,
    val source: String,
    val notificationOptionalJsonData: String?,
    val status: String,
    val offlineMoment: String,
    val type: String,
    val title: String,
    val text: String,
    val objectType: String
)
