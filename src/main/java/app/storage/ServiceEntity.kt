package app.storage

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    indices = [Index(value = ["serviceId"], unique = true)]
)
data class ServiceEntity(
    @PrimaryKey(autoGenerate = true) var id: Long? = null,
    val serviceId: Long = 0,
    val name: String = "",
    var showHintForciblyIsCanceled:Int=0,



    val allowForClient:Int=0,
    val allowForNew:Int=1,
    val objectNameFormula:String="",
    val serviceNameFormula:String="",
    val hash:String="",
    val transferWeightJson:String="",
    val executionMode:String="",
    val gotoDetailsOnCreate:Int=0,
    val preCreateScreen:String="",
    val extraButtonsJson:String="",
    val allowDisableHints:Int=0,
    val hintsEnabled:Int=0,
    val uuid:String="",
    val bannersJson:String=""
) {
    companion object FACTORY {
        /**
         * Always sets id to null for Room to generate and showHintForciblyIsCanceled to 0. Both
         * are var, so callers can change them after creation.
         */
        fun create(serviceId: Long, name: String,
                   allowForClient:Int, allowForNew:Int,
                   objectNameFormula:String, serviceNameFormula:String,
                   hash:String, transferWeightJson:String,
                   executionMode:String, gotoDetailsOnCreate:Int,
                   preCreateScreen:String, extraButtonsJson:String,allowDisableHints:Int,hintsEnabled:Int,
                   uuid:String,bannersJson:String
                   ) = ServiceEntity(null, serviceId, name, 0,allowForClient, allowForNew, objectNameFormula, serviceNameFormula,
            hash,transferWeightJson,executionMode,gotoDetailsOnCreate,preCreateScreen,extraButtonsJson,allowDisableHints,hintsEnabled,uuid,bannersJson)
    }
}
