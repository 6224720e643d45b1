/*
 * Room entity that stores one forms JSON string for each service. The unique index on service_id
 * allows at most one row per service.
 */
package app.storage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "form", indices = [Index(value = arrayOf("service_id"), unique = true)])
data class FormEntity(
    @PrimaryKey(autoGenerate = true) var id: Long? = null,
    @ColumnInfo(name = "service_id") val serviceId: Long,
    @ColumnInfo(name = "forms") val formsJson: String
) {
    constructor() : this(null, 0L, "")

    companion object FormFactory {
        // Passes a null id so that Room generates the key on insert.
        fun create(serviceId: Long, formsJson: String): FormEntity {
            return FormEntity(null, serviceId, formsJson)
        }
    }
}
