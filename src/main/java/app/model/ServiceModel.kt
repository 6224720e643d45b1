/*
 * Gson model of a service that is also an ItemInfo, exposing its id as the timestamp and its name
 * as the title.
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * allowForClient reads the JSON key allowForClients; allowDisableHints and hintsEnabled are the
 * only mutable fields and the only ones with defaults, both false.
 */
data class ServiceModel(
    @SerializedName("id")
    val id: Long,

    @SerializedName("name")
    val name: String,

    @SerializedName("offline")
    val offline: Boolean,

    @SerializedName("ord")
    val ord: Int,

    @SerializedName("allowForClients")
    val allowForClient: Boolean,

    @SerializedName("allowForNew")
    val allowForNew: Boolean,

    @SerializedName("objectNameFormula")
    val objectNameFormula: String,

    @SerializedName("serviceNameFormula")
    val serviceNameFormula: String,

    @SerializedName("executionMode")
    val executionMode: String,

    @SerializedName("gotoDetailsOnCreate")
    val gotoDetailsOnCreate: Boolean,

    @SerializedName("preCreateScreen")
    val preCreateScreen: String,

    @SerializedName("allowDisableHints")
    var allowDisableHints: Boolean = false,

    @SerializedName("hintsEnabled")
    var hintsEnabled: Boolean = false,

    @SerializedName("uuid")
    val uuid: String
) : ItemInfo {

    /**
     * Returns the id rather than a time, so a service with id 42 reports a timestamp of 42.
     */
    override fun getTimestamp(): Long = id

    override fun getTitle(): String = name

    /**
     * An empty companion that lets extension members be declared on ServiceModel.Companion.
     */
    companion object
}
