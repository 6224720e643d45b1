/*
 * Room table row for a request tied to a service: it points to ServiceEntity through the indexed
 * serviceId, so deleting that service deletes its rows by cascade. New rows are built through the
 * companion factory.
 */
package app.storage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.ForeignKey.Companion.CASCADE
import androidx.room.PrimaryKey

//Сущность для обработки заявки
@Entity(
    foreignKeys = [ForeignKey(
        entity = ServiceEntity::class,
        parentColumns = arrayOf("serviceId"),
        childColumns = arrayOf("serviceId"),
        onDelete = CASCADE
    )]
)
data class InspectionEntity(
    //Внутренний иденитификатор заявки
    @PrimaryKey(autoGenerate = true) val id: Long? = null,
    //Идентификатор заначи
    var inspectionId: Long = 0,
    //id элемента задачи
    @ColumnInfo(index = true) val serviceId: Long = 0,
    //Флаг готовности к отправке
    val isSent: Int = 0
) {
    companion object InspectionEntityFactory {
        /**
         * Builds an unsaved row for serviceId with id null, so Room assigns the key on insert, and
         * with inspectionId and isSent both 0.
         */
        fun create(
            serviceId: Long
        ): InspectionEntity {
            return InspectionEntity(
                id = null,
                inspectionId = 0,
                serviceId = serviceId,
                isSent = 0
            )
        }
    }
}
