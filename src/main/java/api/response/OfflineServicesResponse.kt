/*
 * Gson reply whose "data" object fills an OfflineServicesModel, lateinit until set.
 */
package api.response

import app.model.OfflineServicesModel
import com.google.gson.annotations.SerializedName

class OfflineServicesResponse: BaseResponse() {

    @SerializedName("data")
    lateinit var offlineServicesModel: OfflineServicesModel

}
