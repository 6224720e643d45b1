/*
 * Gson reply wrapping an IdModel under "data", unlike IdResponse's top-level id.
 */
package api.response

import com.google.gson.annotations.SerializedName

class IdDataResponse : BaseResponse() {

    @SerializedName("data")
    lateinit var idModel: IdModel

}
