/*
 * Room table of JSON snapshots of requests, each keyed by its own generated id and linked to
 * InspectionEntity through inspectionId, so deleting that parent removes its rows. Both
 * inspectionId and relation are indexed for lookups by either column.
 */
package app.storage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.ForeignKey.Companion.CASCADE
import androidx.room.PrimaryKey

//Сущность для списка заявок
@Entity(
    foreignKeys = [ForeignKey(
        entity = InspectionEntity::class,
        parentColumns = arrayOf("inspectionId"),
        childColumns = arrayOf("inspectionId"),
        onDelete = CASCADE
    )]
)
data class InspectionListEntity(
    //Внутренний идентификатор записи
    @PrimaryKey(autoGenerate = true) var id: Long? = null,
    //Идентификатор заявки
    @ColumnInfo(index = true) val inspectionId: Long = 0,
    //json данные по заявке
    var inspectionJson: String = "",
    @ColumnInfo(index = true) val relation: String = ""
) {
    companion object InspectionListEntityFactory {
        /**
         * Passes arguments in constructor order with id null for Room to fill; inspectionJson and
         * relation are both String, so reordering the constructor would still compile but swap
         * their values.
         */
        fun create(
            inspectionId: Long,
            inspectionJson: String,
            relation: String
        ): InspectionListEntity {
            return InspectionListEntity(
                null,
                inspectionId,
                inspectionJson,
                relation
            )
        }
    }
}
