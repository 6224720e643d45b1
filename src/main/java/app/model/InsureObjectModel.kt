/*
 * Describes the insured object of an inspection, read from JSON through Gson's SerializedName
 * keys. Only name is public; id and autoModel are private and appear only through equals, hashCode
 * and toString. These three methods cover the same three properties, so equal objects hash alike.
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default: id 0, an empty name and no auto data.
 */
class InsureObjectModel(
    @SerializedName("id") private val id: Long = 0,
    @SerializedName("name") val name: String = "",
    @SerializedName("auto") private val autoModel: AutoModel? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InsureObjectModel) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (autoModel != other.autoModel) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (autoModel?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "InsureObjectModel(id=$id, name=$name, autoModel=$autoModel)"
    }

}
