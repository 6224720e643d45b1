/*
 * Progress event describing a sending state, total and current counts, and an update flag.
 */
package app.model

data class SendingStatusModel(
    val status: Int,
    val total: Int,
    val current: Int,
    val updateIsRequired: Boolean,
    val fileSendingType: Int,
    val additionText: String?,
    ): ProgressEvent {
    /**
     * Named state values are idle 0, active 1 and done 2.
     */
    companion object Constants {
        val stateDone: Int = 2
        val stateActive: Int = 1
        val stateIdle: Int = 0
    }
}
