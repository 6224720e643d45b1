/*
 * Gson model whose private list is read from the JSON key "fields".
 */
package app.model

import com.google.gson.annotations.SerializedName

data class ResponsibleForModel(@SerializedName(value = "fields") @Suppress("unused") private var field: List<String>)
