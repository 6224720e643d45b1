/*
 * Gson reply with the insured model, null if "insured" is missing.
 */
package api.response

import app.model.InsuredRequestModel
import com.google.gson.annotations.SerializedName

class InsuredResponse : BaseResponse() {

    @SerializedName("insured")
    var insured: InsuredRequestModel? = null

}
