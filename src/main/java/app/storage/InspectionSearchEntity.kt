/*
 * Room table holding one search string per request. inspectionId is both the primary key and the
 * foreign key to InspectionEntity, so each request has at most one row, and that row is removed
 * with its parent. searchText carries the search_text index.
 */
package app.storage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.ForeignKey.Companion.CASCADE
import androidx.room.Index
import androidx.room.PrimaryKey

//Сущность для поиска по заявке
@Entity(
    foreignKeys = [ForeignKey(
        entity = InspectionEntity::class,
        parentColumns = arrayOf("inspectionId"),
        onDelete = CASCADE,
        childColumns = arrayOf("inspectionId")
    )],
    //Индекс, ускоряющий поиск в базе
    indices = [Index(value = ["searchText"], name = "search_text")]
)
data class InspectionSearchEntity(
    @PrimaryKey @ColumnInfo(index = true) val inspectionId: Long? = null,
    val searchText: String? = null
)
