/*
 * Immutable holder of one enabled flag, read through isEnabled.
 */
package app.model

class FlagModel(

    private val enabled: Boolean

):BaseModel(){


    fun isEnabled(): Boolean{
        return enabled
    }

}
