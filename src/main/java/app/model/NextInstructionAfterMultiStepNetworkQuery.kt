/*
 * Pairs an instruction hash with the phone state; both are required and cannot be reassigned.
 */
package app.model

data class NextInstructionAfterMultiStepNetworkQuery(
    val instructionHash: String,
    val phoneStateModel: PhoneStateModel
)
