package he

import app.model.InstructionCommentModel

/**
 * What the step hint screen (CameraHintActivity) shows before a step is shot: the step (title,
 * text, type, optional, retake), its example pictures (pages), its position in the process
 * (stepNumber of stepsCount) and the orientation to hold the phone in. The menu offers choosing a
 * step when canSelectStep, the inspection's other inspections when inspectionId is not 0, and
 * skipping for optional steps. skippedStepIndex > 0 tells the user that step number was skipped.
 */
data class CameraHintParam(
    val step: InstructionCommentModel,
    val pages: List<String>,
    val stepNumber: Int,
    val stepsCount: Int,
    val orientation: Orientation = Orientation.ANY,
    val canSelectStep: Boolean = false,
    val inspectionId: Long = 0,
    val skippedStepIndex: Int = 0,
)
