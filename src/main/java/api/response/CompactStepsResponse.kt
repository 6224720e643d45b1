/*
 * Gson reply with the list of step results under the key "steps".
 */
package api.response

import app.model.StepResultModel
import com.google.gson.annotations.SerializedName

class CompactStepsResponse : BaseResponse() {

    @SerializedName("steps")
    lateinit var steps: List<StepResultModel>

}
