/*
 * Room table with one JSON status list per service. serviceId is both the primary key and the
 * foreign key to ServiceEntity, so a service has at most one row, and that row is removed when the
 * service is deleted.
 */
package app.storage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.ForeignKey.Companion.CASCADE
import androidx.room.PrimaryKey

//Сущность для списка задач
@Entity(
    foreignKeys = [ForeignKey(
        entity = ServiceEntity::class,
        parentColumns = arrayOf("serviceId"),
        childColumns = arrayOf("serviceId"),
        onDelete = CASCADE
    )]
)
data class ServiceStatusListEntity(
    @PrimaryKey @ColumnInfo(index = true) val serviceId: Long = 0L,
    val statusListJson: String = ""
) {
    companion object ServiceStatusListEntityFactory {
        /**
         * Arguments go in constructor order; a second row with the same serviceId collides on the
         * primary key.
         */
        fun create(
            serviceId: Long,
            statusListJson: String
        ): ServiceStatusListEntity {
            return ServiceStatusListEntity(
                serviceId,
                statusListJson
            )
        }
    }

}
