/*
 * Describes an insurance type that Gson fills from JSON and presents as a Serializable ItemInfo:
 * getTimestamp and getTypeId return the id, getTitle the name, and getSubtitle and getIconUrl both
 * return the icon. The companion exposes two fixed type strings through getters. Equality covers
 * all five fields.
 */
package app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * icon is the only nullable property, and price is 0 when a caller of the constructor omits it.
 */
class InsureTypeModel(
    @SerializedName("id")
    private val id: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("icon")
    private val icon: String?,
    @SerializedName("price")
    val price: Float = 0.0f,
    @SerializedName("interface")
    val interfaceType: String
) : Serializable, ItemInfo {

    override fun getTimestamp(): Long {
        return this.id
    }

    override fun getTitle(): String {
        return this.name
    }

    override fun getSubtitle(): String? {
        return this.icon
    }

    public final fun getTypeId(): Long {
        return this.id
    }

    public final fun getIconUrl(): String? {
        return this.icon
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is InsureTypeModel) {
            return false
        }
        val insureTypeModel = other
        // price uses Float.compare, so NaN equals NaN and 0.0f differs from -0.0f, in line with
        // Float.hashCode.
        return this.id == insureTypeModel.id && this.name == insureTypeModel.name && this.icon == insureTypeModel.icon && java.lang.Float.compare(this.price, insureTypeModel.price) == 0 && this.interfaceType == insureTypeModel.interfaceType
    }

    override fun hashCode(): Int {
        val iA = (this.name.hashCode() + (this.id.hashCode() * 31)) * 31
        val str = this.icon
        // A null icon adds 0 before the next multiply by 31, so two instances that differ only by
        // a null versus an empty-hash icon can collide but still compare unequal.
        return this.interfaceType.hashCode() + ((this.price.hashCode() + ((iA + (str?.hashCode() ?: 0)) * 31)) * 31)
    }

    override fun toString(): String {
        return "InsureTypeModel(id=" + this.id + ", name=" + this.name + ", icon=" + this.icon + ", price=" + this.price + ", interfaceType=" + this.interfaceType + ")"
    }

    companion object {

        private const val KASKO_TYPE = "kasko"

        private const val OSAGO_TYPE = "osago"

        public final fun getKaskoType(): String {
            return KASKO_TYPE
        }

        public final fun getOsagoType(): String {
            return OSAGO_TYPE
        }
    }
}
