/*
 * Gson-filled option with a key, display text and an ord, all set after construction through
 * mutable properties. Equality and hash cover all three.
 */
package app.model

import com.google.gson.annotations.SerializedName

class VariantModel {
    /**
     * Reading key or text before either is assigned throws UninitializedPropertyAccessException,
     * and equals, hashCode and toString all read them.
     */
    @SerializedName("key") lateinit var key: String
    @SerializedName("text") lateinit var text: String
    @SerializedName("ord") var ord: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VariantModel) return false

        if (key != other.key) return false
        if (text != other.text) return false
        if (ord != other.ord) return false

        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + ord.hashCode()
        return result
    }

    override fun toString(): String {
        return "VariantModel(key=$key, text=$text, ord=$ord)"
    }
}
