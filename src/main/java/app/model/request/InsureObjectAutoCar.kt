/*
 * Identifies the car only by generationId, serialized under the same JSON key.
 */
package app.model.request

import com.google.gson.annotations.SerializedName

data class InsureObjectAutoCar(
    @SerializedName("generationId")
    val generationId: Long,
)
