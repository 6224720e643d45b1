package app.model

/**
 * Where a running process stands: its inner hash, the instructions it goes through, the steps that
 * still have to be done and the instruction to continue with (null to start from the first).
 */
class CurrentProcessDataModel(
    private val innerProcessHash: String,
    private var instructions: List<InstructionModel>,
    private val requiredSteps: List<String>,
    private val serviceEnabled: Boolean,
    private val realInspectionId: Long,
    private val offlineMoment: String,
    private val inspectionUuid: String,
    private val processUuid: String,
    private val currentInstructionHash: String?
) {

    fun getInnerProcessHash(): String {
        return innerProcessHash
    }

    fun getInstructions(): List<InstructionModel> {
        return instructions
    }

    fun setInstructions(instructions: List<InstructionModel>) {
        this.instructions = instructions
    }

    fun getRequiredSteps(): List<String> {
        return requiredSteps
    }

    fun getProcessUuid(): String {
        return processUuid
    }

    fun getCurrentInstructionHash(): String? {
        return currentInstructionHash
    }
}
