/*
 * Queues settings requests made offline as Room rows, with a generated id, the request JSON, and
 * an isSent flag starting at 0.
 */
package app.storage

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.util.DateFormatter
import java.util.Date

@Entity
data class SettingsNetworkQueryEntity(
        @PrimaryKey(autoGenerate = true) val id: Long? = null,
        val queryType: String = "",
        val queryJsonData: String = "",
        val offlineMoment: String = DateFormatter.format(Date()),
        var isSent: Int = 0,
        val userId: Int = 0,
        val apiVersion: Int = 0,
        val useInProgress: Int = 1


) {
    companion object FACTORY {
        /**
         * The offlineMoment default is also computed per call, and callers can pass an earlier
         * formatted time to keep the original moment.
         */
        fun create(queryType: String, queryJsonData: String,
                   userId: Int, apiVersion: Int,
                   offlineMoment: String = DateFormatter.format(Date()),
                   useInProgress: Int = 1
        ): SettingsNetworkQueryEntity =
                SettingsNetworkQueryEntity(null, queryType, queryJsonData, offlineMoment, 0, userId, apiVersion, useInProgress)
    }
}
