package app.model

import com.google.gson.annotations.SerializedName

/**
 * Body of POST api/v1/meta-bulk/sensors-gps: the sensor and GPS meta of several instructions
 * sent in one request.
 */
data class InspectionBulkRequest(
    @SerializedName("data") val data: List<InspectionBulkModel>
)
