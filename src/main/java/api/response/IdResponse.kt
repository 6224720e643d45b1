/*
 * Reply with a top-level "id", left at 0 when absent.
 */
package api.response

import com.google.gson.annotations.SerializedName

class IdResponse : BaseResponse() {

    @SerializedName("id")
    var id = 0L

}
