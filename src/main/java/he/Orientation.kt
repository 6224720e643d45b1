package he

import app.model.InstructionModel

/**
 * How the phone must be held for a step; ANY leaves the screen's orientation free.
 */
enum class Orientation {
    PORTRAIT,
    LANDSCAPE,
    ANY;

    companion object {
        /** From a step's orientation text (InstructionModel.portraitType / landscapeType). */
        fun of(orientation: String?): Orientation = when (orientation) {
            InstructionModel.portraitType -> PORTRAIT
            InstructionModel.landscapeType -> LANDSCAPE
            else -> ANY
        }
    }
}
