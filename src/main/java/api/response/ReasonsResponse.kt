/*
 * Reply listing field errors under "reasons"; null when the key is absent.
 */
package api.response

import com.google.gson.annotations.SerializedName

class ReasonsResponse : BaseResponse() {

    @SerializedName("reasons")
    var reasons: List<Error>? = null

}
