/*
 * Serializable pick result: the chosen step's hash and its current multi index.
 */
package app.items

import java.io.Serializable

data class Output(
        val instructionHash: String,
        val multiIndex: Int
) : Serializable
