/*
 * Gson reply whose "data" object becomes a SberIdSessionData, lateinit until parsed.
 */
package api.response

import app.model.SberIdSessionData
import com.google.gson.annotations.SerializedName

class SessionDataResponse : BaseResponse() {

    @SerializedName("data")
    lateinit var sessionData: SberIdSessionData

}
