package app.storage

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Inserting a second row with an existing companyId breaks this unique index, so the insert's
 * conflict strategy decides the outcome.
 */
@Entity(
    indices = [Index(value = ["companyId"], unique = true)]
)
data class CompanyEntity(
    @PrimaryKey(autoGenerate = true) var id: Long? = null,
    val companyId: Long = 0,
    val ord:Int=0,
    val name: String = "",
    val logoIcon:String?=null,
    val companySupportModelJson: String? = null,
    val isActive:Int=0,
    val mainButtonJson:String?=null,
    val hash:String="",
    val selectorIcon:String?=null,
    val screensJson: String = "",
    val actionsJson: String = ""
) {
    companion object FACTORY {
        /**
         * Passes a null id so Room generates the key on insert.
         */
        fun create(companyId: Long,
                   ord:Int,
                   name: String,
                   logoIcon:String?,
                   companySupportModelJson: String?,
            active:Int,
            mainButtonJson:String?,
            hash:String,
            selectorIcon:String?,
                   screensJson: String,
                   actionsJson: String) = CompanyEntity(null, companyId,ord, name,logoIcon, companySupportModelJson,active,mainButtonJson,hash,selectorIcon, screensJson, actionsJson)
    }
}
