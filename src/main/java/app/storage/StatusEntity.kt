/*
 * Room entity for a named status of a service, carrying a description, an alias, four color
 * strings and a features JSON string. The id is generated by Room, and nothing here limits how
 * many statuses share one serviceId.
 */
package app.storage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "statuses")
data class StatusEntity(
    @PrimaryKey(autoGenerate = true) var id: Long?,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "description") val description: String,
    @ColumnInfo(name = "alias") val alias: String,
    @ColumnInfo(name = "serviceId") val serviceId: Long,
    @ColumnInfo(name = "shortColor") val shortColor: String,
    @ColumnInfo(name = "descriptionColor") val descriptionColor: String,
    @ColumnInfo(name = "listShortColor") val listShortColor: String,
    @ColumnInfo(name = "listDescriptionColor") val listDescriptionColor: String,
    @ColumnInfo(name = "features") val featuresJson: String,
) {
    constructor() : this(null, "", "", "", 0L, "", "", "", "", "")

    companion object StatusFactory {

        fun create(
            name: String,
            description: String,
            alias: String,
            serviceId: Long,
            shortColor: String,
            descriptionColor: String,
            listShortColor: String,
            listDescriptionColor: String,
            featuresJson: String
        ): StatusEntity {
            // Arguments are positional, and most of them are Strings, so reordering the
            // constructor's parameters would silently swap columns without a compile error.
            return StatusEntity(
                null,
                name,
                description,
                alias,
                serviceId,
                shortColor,
                descriptionColor,
                listShortColor,
                listDescriptionColor,
                featuresJson
            )
        }
    }
}
