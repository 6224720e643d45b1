/*
 * Gson-mapped passport fields seria, number, issuedBy, issuedDate, issuedCode and regAddress, all
 * strings; only issuedDate can be reassigned.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class PassportModel(
        @SerializedName("seria") val seria: String,
        @SerializedName("number") val number: String,
        @SerializedName("issuedBy") val issuedBy: String,
        @SerializedName("issuedDate") var issuedDate: String,
        @SerializedName("issuedCode") val issuedCode: String,
        @SerializedName("regAddress") val regAddress: String
)
