/*
 * Room table of queued network requests for notifications. Each row links by uuid to a
 * NotificationEntity, so deleting the notification deletes its queued rows, and uuid is indexed
 * for that cascade and for lookups. Unlike the process queue, the factory applies no defaults and
 * takes every value from the caller.
 */
package app.storage

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.ForeignKey.Companion.CASCADE
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
        foreignKeys = [
            ForeignKey(
                entity = NotificationEntity::class,
                parentColumns = arrayOf("uuid"),
                childColumns = arrayOf("uuid"),
                onDelete = CASCADE
            )
        ],
        indices = [Index(value = ["uuid"])]
)
data class NotificationNetworkQueryEntity(
    @PrimaryKey(autoGenerate = true) val id: Long? = null,
    val uuid: String,
    val queryType: String,
    val queryJsonData: String,
    val offlineMoment: String,
    var isSent: Int,
    val apiVersion: Int,
    val useInProgress: Int

) {
    companion object NotificationNetworkQueryEntityFactory {
        /**
         * Only id is fixed, left null so Room generates it on insert; isSent is the one field that
         * can change later.
         */
        fun create(
            uuid: String,
            queryType: String,
            queryJsonData: String,
            offlineMoment: String,
            isSent: Int,
            apiVersion: Int,
            useInProgress: Int
        ): NotificationNetworkQueryEntity {
            return NotificationNetworkQueryEntity(
                id = null,
                uuid = uuid,
                queryType = queryType,
                queryJsonData = queryJsonData,
                offlineMoment = offlineMoment,
                isSent = isSent,
                apiVersion = apiVersion,
                useInProgress = useInProgress
            )
        }
    }

}
