/*
 * Gson reply holding an inspection agreement under the JSON key "agreement".
 */
package api.response

import app.model.InspectionAgreementModel
import com.google.gson.annotations.SerializedName

class AgreementResponse: BaseResponse() {
    @SerializedName("agreement")
    lateinit var inspectionAgreementMode: InspectionAgreementModel
}
