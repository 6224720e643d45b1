/*
 * Auto part of an insured object: a year plus a car nested under car.
 */
package app.model.request

import com.google.gson.annotations.SerializedName

data class InsureObjectAuto(
    @SerializedName("year")
    val year: Long,
    @SerializedName("car")
    val insureObjectAutoCar: InsureObjectAutoCar,
)
