/*
 * Inspection creation body with service and company ids, plus a uuid that callers may omit.
 */
package app.model.request

import com.google.gson.annotations.SerializedName

data class NewInspectionRequest(
    @SerializedName("serviceId")
    val serviceId: Long,
    @SerializedName("companyId")
    val companyId: Long,
    @SerializedName("uuid")
    val uuid: String = "",
)
