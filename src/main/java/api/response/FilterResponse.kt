/*
 * Gson reply whose "data" object is parsed into a FilterModel.
 */
package api.response

import app.model.FilterModel
import com.google.gson.annotations.SerializedName

class FilterResponse : BaseResponse() {

    @SerializedName("data")
    lateinit var filter: FilterModel
}
