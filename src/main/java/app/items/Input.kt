/*
 * Serializable arguments for choosing a step: inspection id, process hash, and the step hashes to
 * list.
 */
package app.items

import java.io.Serializable

data class Input(
        val innerInspectionId: Long,
        val innerProcessHash: String,
        private val currentInstructionHash: String,
        val requiredSteps: List<String>
) : Serializable
