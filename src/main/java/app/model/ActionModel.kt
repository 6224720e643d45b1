/*
 * Gson-mapped action entry whose seven fields are all mutable strings, each bound to its JSON key.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class ActionModel(

    @SerializedName("alias") var alias:String,
    @SerializedName("showCondition") var showCondition:String,
    @SerializedName("icon") var icon:String,
    @SerializedName("length") var length:String,
    @SerializedName("title") var title:String,
    @SerializedName("subtitle") var subtitle:String,
    @SerializedName("leadTo") var leadTo:String,

) {
    /**
     * Empty companion allows extension functions to be declared on ActionModel.Companion.
     */
    companion object {}
}
