/*
 * Failed-reply shape listing field errors under the JSON key "reasons".
 */
package api.response

import com.google.gson.annotations.SerializedName

class ErrorsResponse: BaseResponse() {

    @SerializedName("reasons")
    var reasons: List<Error>? = null

}
