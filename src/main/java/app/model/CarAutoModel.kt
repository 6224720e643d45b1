/*
 * Represents a car entry that Gson fills from the JSON keys id, name, generations and ord, and
 * presents it as an ItemInfo: getTimestamp returns the id, getTitle the name and getCount the ord.
 */
package app.model

import com.google.gson.annotations.SerializedName

class CarAutoModel : ItemInfo {
    @SerializedName("id")
    private var id: Long = 0

    /**
     * name and generations are lateinit and set by no constructor. If the JSON leaves them unset
     * or null, getTitle, getName, equals, hashCode and toString throw
     * UninitializedPropertyAccessException when they read them.
     */
    @SerializedName("name")
    private lateinit var name: String
    @SerializedName("generations")
    private lateinit var generations: Map<Long, Any>
    @SerializedName("ord")
    private var ord: Int = 0

    override fun getTimestamp(): Long {
        return this.id
    }

    override fun getTitle(): String {
        return this.name
    }

    public final fun getName(): String {
        return this.name
    }

    public final fun getId(): Long {
        return this.id
    }

    override fun getCount(): Int {
        return this.ord
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CarAutoModel) {
            return false
        }
        val carAutoModel = other
        return this.id == carAutoModel.id && this.name == carAutoModel.name && this.generations == carAutoModel.generations && this.ord == carAutoModel.ord
    }

    override fun hashCode(): Int {
        return this.ord.hashCode() + ((this.generations.hashCode() + ((this.name.hashCode() + (this.id.hashCode() * 31)) * 31)) * 31)
    }

    override fun toString(): String {
        return "CarAutoModel(id=" + this.id + ", name=" + this.name + ", generations=" + this.generations + ", ord=" + this.ord + ")"
    }
}
