/*
 * Generic Gson reply whose payload of type T sits under "data".
 */
package api.response

import com.google.gson.annotations.SerializedName

class DataResponse<T : Any> : BaseResponse() {

    @SerializedName("data")
    lateinit var data: T

}
