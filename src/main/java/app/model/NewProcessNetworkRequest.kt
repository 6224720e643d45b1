/*
 * Groups the inputs for starting a process; data-class equality compares hashes by array
 * reference, not by content.
 */
package app.model

data class NewProcessNetworkRequest(
    val hashes: Array<String>?,
    val processType: String,
    var processDataModel: ProcessData?,
    val phoneStateModel: PhoneStateModel
)
