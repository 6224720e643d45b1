/*
 * Carries an id, a hash and countSteps from JSON, plus model, which starts filled with empty
 * strings, empty lists, false, 0 and null.
 */
package api.response

import app.model.CurrentProcessDataModel
import com.google.gson.annotations.SerializedName

class StepCountResponse : BaseResponse() {

    @SerializedName("id")
    var id = 0L

    @SerializedName("hash")
    lateinit var hash: String

    @SerializedName("countSteps")
    var countSteps = 0

    var model = CurrentProcessDataModel("", emptyList(), emptyList(),
            false, 0, "", "", "", null)
}
