/*
 * Gson reply exposing the "steps" array as items of StepModel.
 */
package api.response

import app.model.StepModel
import com.google.gson.annotations.SerializedName

class StepsResponse : BaseResponse() {

    @SerializedName("steps")
    lateinit var items: List<StepModel>

}
