/*
 * Pairs an array of hashes with process data; the generated equals compares the array by
 * reference.
 */
package app.model

data class ResumeProcessNetworkRequest(
    val hashes: Array<String>,
    var processDataModel: ProcessData
)
