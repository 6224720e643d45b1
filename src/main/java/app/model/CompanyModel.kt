/*
 * Gson-mapped company record that also serves as an ItemInfo by reusing its own fields: id as
 * timestamp, name as title, selectorIcon as subtitle and ord as count. Equality is the reference
 * check inherited from Any, while the hash comes from id alone.
 */
package app.model

import com.google.gson.annotations.SerializedName

class CompanyModel(
    @SerializedName("id")          val id: Long,
    @SerializedName("ord")         val ord: Int,
    @SerializedName("name")        val name: String,
    @SerializedName("logoIcon")    val logoIcon: String?,
    @SerializedName("support")     val support: SupportModel?,
    @SerializedName("selectorIcon")val selectorIcon: String?,
    @SerializedName("isActive")    var isActive: Boolean,
    @SerializedName("mainButton")  val mainButton: ButtonModel?,

    @SerializedName("hash")        val hash: String,
    @SerializedName("screens")     val screens: List<Screen>,
    @SerializedName("actions")     val actions: List<ActionModel>
) : ItemInfo {

    /**
     * Returns id as the timestamp, so ordering items by timestamp orders companies by id.
     */
    override fun getTimestamp(): Long = id
    override fun getTitle(): String = name
    override fun getSubtitle(): String? = selectorIcon
    override fun getCount(): Int = ord

    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    override fun hashCode(): Int {
        // Keeps only the low 32 bits of id, so id 4294967297 hashes to 1, the same as id 1.
        return id.toInt()
    }

    override fun toString(): String {
        return "CompanyModel(id=$id, ord=$ord, name=$name, logoIcon=$logoIcon, " +
                "companySupportModel=$support, selectorIcon=$selectorIcon, " +
                "isActive=$isActive, mainButton=$mainButton, hash=$hash, " +
                "screens=$screens, actions=$actions)"
    }
}
