/*
 * Gson model of a user that is also Java Serializable; every field is mutable and has a default
 * value.
 */
package app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Because every parameter has a default, Kotlin also emits a no-argument constructor, which Gson
 * uses, so keys missing from the JSON keep these defaults instead of null.
 */
data class UserModel(
    @SerializedName("id")
    var id: Int = DEFAULT_ID,
    @SerializedName("photo")
    var photo: String = DEFAULT_EMPTY,
    @SerializedName("lastName")
    var lastName: String = DEFAULT_EMPTY,
    @SerializedName("firstName")
    var firstName: String = DEFAULT_EMPTY,
    @SerializedName("middleName")
    var middleName: String = DEFAULT_EMPTY,
    @SerializedName("role")
    var role: String = DEFAULT_EMPTY,
    @SerializedName("needAgreement")
    var needAgreement: Boolean = DEFAULT_BOOLEAN,
    @SerializedName("agreementPageUrl")
    var agreementPageUrl: String = DEFAULT_EMPTY,
    @SerializedName("session")
    var session: String = DEFAULT_EMPTY,
    @SerializedName("phone")
    var phone: String = DEFAULT_EMPTY,
    @SerializedName("language")
    var language: String = DEFAULT_EMPTY
): Serializable {
    /**
     * The constructor's defaults: id 0, empty strings for text fields and false for needAgreement.
     */
    companion object {
        private const val DEFAULT_ID = 0
        private const val DEFAULT_EMPTY = ""
        private const val DEFAULT_BOOLEAN = false
    }
}
