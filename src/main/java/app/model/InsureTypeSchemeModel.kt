/*
 * Wraps one insurance type decoded from JSON, with the company and service ids linked to it. It
 * presents itself through ItemInfo, using id, name and icon as timestamp, title and subtitle.
 */
package app.model

import com.google.gson.annotations.SerializedName

class InsureTypeSchemeModel(
    @SerializedName("id")
    private val id: Long,
    @SerializedName("name")
    private val name: String,
    @SerializedName("icon")
    private val icon: String?,
    @SerializedName("companyIds")
    val companyIds: List<Long>,
    @SerializedName("serviceIds")
    val serviceIds: List<Long>
): ItemInfo {

    override fun equals(other: Any?): Boolean = if (other is InsureTypeSchemeModel) other.id == id else false
    /**
     * Equality uses id alone, while the hash keeps only the low 32 bits of id. So ids 1 and
     * 4294967297 both hash to 1 but are still unequal.
     */
    override fun hashCode(): Int = id.toInt()

    override fun getTimestamp(): Long = id
    override fun getTitle(): String = name
    override fun getSubtitle(): String? = icon

    val insureTypeId: Long get() = id
    val nameValue: String get() = name

    override fun toString(): String {
        return "InsureTypeSchemeModel(id=$id, name=$name, icon=$icon, companyIds=$companyIds, serviceIds=$serviceIds)"
    }

}
