/*
 * Reply with a top-level user "id", 0 when the key is absent.
 */
package api.response

import com.google.gson.annotations.SerializedName

class UserIdResponse : BaseResponse() {

    @SerializedName("id")
    var id =  0L

}
