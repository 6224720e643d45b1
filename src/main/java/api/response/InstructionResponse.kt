/*
 * Gson reply with an optional instruction, null when the key is absent.
 */
package api.response

import app.model.InstructionModel
import com.google.gson.annotations.SerializedName

class InstructionResponse : BaseResponse() {

    @SerializedName("instruction")
    var instruction: InstructionModel? = null

}
