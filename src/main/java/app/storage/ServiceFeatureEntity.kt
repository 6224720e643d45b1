/*
 * Room entity holding one features JSON string per service. It is keyed directly by serviceId, not
 * by a generated id, so a second row for the same service conflicts with the existing key.
 */
package app.storage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "serviceFeatures")
data class ServiceFeatureEntity (
    @PrimaryKey @ColumnInfo(name = "serviceId") val serviceId: Long,
    @ColumnInfo(name = "features") val featuresJson: String
) {
    constructor() : this(0L, "")

    companion object ServiceFeatureFactory {
        fun create(
            serviceId: Long,
            featuresJson: String
        ): ServiceFeatureEntity {
            return ServiceFeatureEntity(serviceId, featuresJson)
        }
    }
}
