/*
 * Shared helpers for presenters in the inspection item flow. They build the action list for a
 * step, pick its default action, filter unfinished results and decide whether a step can be
 * completed. The helpers hold no state and work only on their arguments. Subclasses supply the
 * exit, next, progress, retry and action-selection callbacks.
 */
package app.presenter

import app.navigation.InspectionFlowNavigator2
import app.scan.ui.ItemsView
import app.model.InstructionModel
import app.model.InstructionResultModel
import app.model.MediaFileModel
import app.model.StepModel

/**
 * Shared helpers for presenters that need to resolve instruction action visibility.
 */
abstract class StepActionsPresenter : BasePresenter<ItemsView, InspectionFlowNavigator2>() {

    /**
     * Order is completed (only when required is false), then reshootStep, then addPhoto for
     * non-video steps or resume for video steps. A null instruction yields only the first two.
     */
    protected fun buildAvailableActions(
        required: Boolean,
        instruction: InstructionModel?
    ): MutableList<InstructionResultModel.ResultAction> {
        // For example, required with a video instruction gives [reshootStep, resume], and not
        // required with a photo instruction gives [completed, reshootStep, addPhoto].
        val actions = mutableListOf<InstructionResultModel.ResultAction>()
        if (!required) {
            actions.add(InstructionResultModel.ResultAction.completed)
        }
        actions.add(InstructionResultModel.ResultAction.reshootStep)
        instruction?.let {
            if (it.stepType != InstructionModel.videoType) {
                actions.add(InstructionResultModel.ResultAction.addPhoto)
            } else {
                actions.add(InstructionResultModel.ResultAction.resume)
            }
        }
        return actions
    }

    /**
     * When required is false the default is completed. Otherwise addPhoto wins over resume if
     * needResume, and reshootStep, which buildAvailableActions always adds, is the fallback.
     */
    protected fun selectDefaultAction(
        required: Boolean,
        needResume: Boolean,
        availableActions: List<InstructionResultModel.ResultAction>
    ): InstructionResultModel.ResultAction {
        return if (required) {
            when {
                // For example, required with needResume and [reshootStep, resume] gives resume;
                // the same with needResume false gives reshootStep.
                needResume && availableActions.contains(InstructionResultModel.ResultAction.addPhoto) ->
                    InstructionResultModel.ResultAction.addPhoto
                needResume && availableActions.contains(InstructionResultModel.ResultAction.resume) ->
                    InstructionResultModel.ResultAction.resume
                else -> InstructionResultModel.ResultAction.reshootStep
            }
        } else {
            InstructionResultModel.ResultAction.completed
        }
    }

    /**
     * Input order is kept, and an empty input gives an empty result.
     */
    protected fun filterIncomplete(instructionResultModels: List<InstructionResultModel>): List<InstructionResultModel> {
        val incomplete = mutableListOf<InstructionResultModel>()
        for (i in instructionResultModels.indices) {
            val column = instructionResultModels[i]
            if (column.activeAction != InstructionResultModel.ResultAction.completed) {
                incomplete.add(column)
            }
        }
        return incomplete
    }

    protected fun isStepCompletable(
        availableActions: List<InstructionResultModel.ResultAction>,
        instruction: StepModel,
        instructionModel: InstructionModel?,
        referenceFiles: List<MediaFileModel>,
        needRetake: Boolean,
        resume: Boolean
    ): Boolean {
        // With addPhoto available, the step also needs either required or room for more files. A
        // max of 0 passes, and so does a max above the file count: with max 3, two files pass but
        // three do not.
        return if (availableActions.contains(InstructionResultModel.ResultAction.addPhoto)) {
            (!needRetake
                    || resume)
                    && (instruction.required || (instructionModel!!.max == 0 ||
                    instructionModel.max > referenceFiles.size))
        } else {
            ((!needRetake
                    || resume)
                    && instruction.required)
        }
    }

    abstract fun onExitRequested()

    abstract fun onNextClick()

    abstract fun onProgressChanged(value: Int, max: Int)

    abstract fun onRetry()

    /**
     * Receives the whole result list plus the position of the row whose action was chosen.
     */
    abstract fun onActionSelected(instructionResultModels: List<InstructionResultModel>, position: Int, action: InstructionResultModel.ResultAction)
}
