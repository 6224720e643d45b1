/*
 * Holds passport, driving licence and address strings, plus optional local file paths.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class DocumentsModel(
    @SerializedName("passport")
    var passport: String = "",
    @SerializedName("driveLicense")
    var driveLicense: String = "",
    @SerializedName("address")
    var address: String = "",
    var passportFilePath: String? = null,
    var driveLicenseFilePath: String? = null,
)
