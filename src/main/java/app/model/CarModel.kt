/*
 * Holds one car entry decoded by Gson, with each JSON key mapped onto a constructor property, and
 * presents it through ItemInfo as timestamp, title and count. Most properties are private, so
 * other code reads them through ItemInfo or the carId and carName getters; only the models map
 * from Long keys to CarAutoModel is public. Equality, hashing and toString are written out by hand
 * and cover every property.
 */
package app.model

import com.google.gson.annotations.SerializedName

class CarModel(
    @SerializedName("id")
    private val id: Long,
    @SerializedName("generationId")
    private val generationId: Long = 0,
    @SerializedName("brand")
    private val brand: String = "",
    @SerializedName("model")
    private val model: String = "",
    @SerializedName("name")
    private val name: String = "",
    @SerializedName("models")
    val models: Map<Long, CarAutoModel> = emptyMap(),
    @SerializedName("ord")
    private val ord: Int = 0
): ItemInfo {

    /**
     * Two cars are equal only when all seven properties match, including the nested models map,
     * which is compared by Map equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CarModel) return false

        if (id != other.id) return false
        if (generationId != other.generationId) return false
        if (brand != other.brand) return false
        if (model != other.model) return false
        if (name != other.name) return false
        if (models != other.models) return false
        if (ord != other.ord) return false

        return true
    }

    /**
     * Folds the same seven properties as equals with the multiply-by-31 scheme, so equal cars
     * always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + generationId.hashCode()
        result = 31 * result + brand.hashCode()
        result = 31 * result + model.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + models.hashCode()
        result = 31 * result + ord.hashCode()
        return result
    }

    /**
     * getTimestamp returns the id, and getCount returns ord, which defaults to 0.
     */
    override fun getTimestamp(): Long = id
    override fun getTitle(): String = name
    override fun getCount(): Int = ord

    override fun toString(): String {
        return "CarModel(id=$id, generationId=$generationId, brand=$brand, model=$model, name=$name, models=$models, ord=$ord)"
    }

    val carId: Long get() = id
    val carName: String get() = name

}
