package api.response

import com.google.gson.annotations.SerializedName

class DataResponse : BaseResponse() {

    /**
     * Reading data throws UninitializedPropertyAccessException when the body lacks "data".
     */
    @SerializedName("data")
    lateinit var data: DataModel

}
