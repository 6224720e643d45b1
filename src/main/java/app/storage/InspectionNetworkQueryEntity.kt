/*
 * Row for a network query recorded against an inspection, holding its type, JSON payload, user,
 * API version and send flags. Its timestamp is formatted when the object is built. isSent and
 * useInProgress are vars, so they can change after creation.
 */
package app.storage

import app.util.DateFormatter
import java.util.Date

data class InspectionNetworkQueryEntity(
     val id: Long? = null,
     val innerInspectionId: Long = 0L,
     val queryType: String = "",
     val queryJsonData: String = "",
     val countQueries: Int = 0,
     val offlineMoment: String = DateFormatter.format(Date()),
     var isSent: Int = 0,
     val userId: Int = 0,
     val apiVersion: Int = 0,
     var useInProgress: Int = 0
) {
    companion object {
        /**
         * Builds a fresh unsent query with countQueries 1, isSent 0, a null id and the current
         * time. useInProgress defaults to 1 here, unlike the constructor's 0.
         */
        fun create(innerInspectionId : Long,queryType:String,queryJsonData:String,userId:Int,apiVersion:Int,useInProgress : Int = 1) : InspectionNetworkQueryEntity {
            return InspectionNetworkQueryEntity(
                    innerInspectionId = innerInspectionId,
                    queryType = queryType,
                    queryJsonData = queryJsonData,
                    countQueries = 1,
                    offlineMoment = DateFormatter.format(Date()),
                    isSent = 0,
                    userId = userId,
                    apiVersion = apiVersion,
                    useInProgress = useInProgress
            )
        }
    }
}
