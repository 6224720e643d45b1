/*
 * Common Gson reply fields: a success flag that defaults to false, plus nullable reason and code.
 */
package api.response

import com.google.gson.annotations.SerializedName

abstract class BaseResponse {

    @SerializedName("success")
    var isSuccess = false

    @SerializedName("reason")
    var reason: String? = null

    @SerializedName("code")
    var code: String? = null

}
