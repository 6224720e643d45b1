/*
 * Gson-mapped description of one screen: alias, type, window name, two title and subtitle pairs,
 * action names, raw content, a main button and logic.
 */
package app.model

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonElement

/**
 * content is kept as a raw JsonElement tree and is not mapped to a type. Because this is a data
 * class, equality covers all eleven properties, including that JSON tree.
 */
data class Screen(
    @SerializedName("alias")
    var alias: String,

    @SerializedName("type")
    var type: String,

    @SerializedName("winName")
    var winName: String,

    @SerializedName("priTitle")
    var priTitle: String,

    @SerializedName("priSubtitle")
    var priSubtitle: String,

    @SerializedName("secTitle")
    var secTitle: String,

    @SerializedName("secSubtitle")
    var secSubtitle: String,

    @SerializedName("actions")
    var actions: List<String>,

    @SerializedName("content")
    var content: JsonElement?,

    @SerializedName("mainButton")
    var mainButton: ButtonModel?,

    @SerializedName("logic")
    var logic: LogicModel?
) {
    override fun toString(): String {
        return "ScreenModel(alias=$alias, type=$type, winName=$winName, priTitle=$priTitle, priSubtitle=$priSubtitle, secTitle=$secTitle, secSubtitle=$secSubtitle, actions=$actions, content=$content, mainButton=$mainButton, logic=$logic)"
    }
}
