/*
 * Inspection creation body that carries the insured object alongside service and company ids.
 */
package app.model.request

import com.google.gson.annotations.SerializedName

data class NewInspectionRequestV3(
    @SerializedName("object")
    val insureObject: InsureObject,
    @SerializedName("serviceId")
    val serviceId: Long,
    @SerializedName("companyId")
    val companyId: Long,
)
