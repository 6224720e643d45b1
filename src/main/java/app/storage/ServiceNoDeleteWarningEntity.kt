/*
 * Stores one warning JSON string per service, using the service id itself as the primary key, so
 * each service has at most one such row. Create simply forwards both values.
 */
package app.storage

import androidx.room.PrimaryKey

/**
 * Сущность для хранения в базе данных json предупреждения для сервиса
 */

data class ServiceNoDeleteWarningEntity(
        @PrimaryKey
        val serviceId: Long,
        val warningJson: String
) {
    constructor() : this(0L, "")

    companion object FACTORY {
        fun create(
                serviceId: Long,
                warningJson: String
        ): ServiceNoDeleteWarningEntity {
            return ServiceNoDeleteWarningEntity(
                    serviceId,
                    warningJson
            )
        }
    }
}
