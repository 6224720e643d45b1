/*
 * Gson-mapped extra button with icon, text and url. Its optional fields are stored as nullable
 * private properties and read through getters that supply defaults.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class ExtraButtonModel (
    @SerializedName("icon") var icon: String,
    @SerializedName("text") var text: String,
    @SerializedName("url") var url: String,
    @SerializedName("subText") private var mSubText: String?=null,
    @SerializedName("size") private var mSize: String?=null,
    @SerializedName("isDoc") private var mIsDoc: Boolean?=null,
    @SerializedName("blockOnSendingData") private var mBlockOnSendingData: Boolean?=null,
    @SerializedName("signedHint") var signedHint: String?=null
) {
    /**
     * A missing or null flag reads as false, and a missing or null string reads as empty.
     */
    fun isBlockOnSendingData(): Boolean = mBlockOnSendingData ?: false
    fun getSize(): String = mSize ?: ""
    fun getSubText(): String = mSubText ?: ""
    fun isDoc(): Boolean = mIsDoc ?: false
}
