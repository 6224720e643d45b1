/*
 * Reports charge level, disk, memory and phone id, all as strings under hyphenated "viewapp-" JSON
 * keys.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class PhoneStateModel (
    @SerializedName("viewapp-charge-level")
    val chargeLevel: String,
    @SerializedName("viewapp-disk")
    val disk: String,
    @SerializedName("viewapp-memory")
    val memory: String,
    @SerializedName("viewapp-phone-id")
    val phoneId: String
)
