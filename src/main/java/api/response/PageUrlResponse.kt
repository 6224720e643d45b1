/*
 * Gson reply carrying a page URL string from the key "pageUrl".
 */
package api.response

import com.google.gson.annotations.SerializedName

class PageUrlResponse: BaseResponse() {
    @SerializedName("pageUrl")
    lateinit var pageUrl: String
}
