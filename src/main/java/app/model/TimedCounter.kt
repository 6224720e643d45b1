/*
 * Pairs an elapsed time in milliseconds with a count and extends BaseModel.
 */
package app.model

class TimedCounter(
    val elapsedMillis: Long,
    val count: Int,
) : BaseModel(){
    companion object
}
