package app.scan.ui

import app.model.CameraHintType
import app.model.InstructionCommentModel

/**
 * Contract of the capture result screen (InstructionResultActivity). The presenter's names for
 * the same calls hand on to the screen's.
 */
interface InstructionResultView : BaseView {
    fun showResultType(type: CameraHintType)
    fun showInstructionComments(instructionCommentModels: List<InstructionCommentModel>)
    fun showPanoramaHint()
    fun hidePanoramaHint()
    fun showPlayVideoButton()
    fun showFormButton()
    fun hideFormButton()
    fun refreshView()

    fun showComments(instructionCommentModels: List<InstructionCommentModel>) = showInstructionComments(instructionCommentModels)
    fun showPanoramaControls() = showPanoramaHint()
    fun hidePanoramaControls() = hidePanoramaHint()
    fun showVideoControls() = showPlayVideoButton()
    /** The result has form fields: the form button is shown. */
    fun showDetails() = showFormButton()
    fun hideDetails() = hideFormButton()
}
