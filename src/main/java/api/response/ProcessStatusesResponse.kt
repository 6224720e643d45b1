/*
 * Gson reply mapping the "inspection" key onto a ProcessStatusesModel rather than an inspection
 * model.
 */
package api.response

import app.model.ProcessStatusesModel
import com.google.gson.annotations.SerializedName

class ProcessStatusesResponse: BaseResponse() {

    @SerializedName("inspection")
    lateinit var processStatusesModel: ProcessStatusesModel

}
