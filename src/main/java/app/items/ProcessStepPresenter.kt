/*
 * Loads an inspection, finds the process result that matches the input process hash, fetches the
 * visible instructions for that process type, and turns each step into a choice with a status for
 * the view. onStart sets the title and starts the load on the provider's subscribe thread. Results
 * come back on its observe thread and replace stepChoices, which filterSteps and the error path
 * both reuse. input must be assigned before onStart, because loading reads it. Choosing any step
 * that is not completed returns its hash and current multi index to the router.
 */
package app.items

import app.filter.SchedulerProvider
import app.inspection.ProcessRepository
import app.inspection2.InspectionInteractor
import app.inspection2.LocalizedStrings
import app.items.ProcessStepPresenter.StepChoiceResultModel.Status.completed
import app.items.ProcessStepPresenter.StepChoiceResultModel.Status.paused
import app.items.ProcessStepPresenter.StepChoiceResultModel.Status.waiting
import app.model.CameraHintType
import app.model.InspectionDynamicModel
import app.model.InstructionModel
import app.model.MediaFileModel
import app.model.ProcessModel
import app.model.ProcessResultModel
import app.model.StepModel
import app.presenter.BasePresenter
import interactor.ProcessOfflineInteractor
import rx.Observable
import rx.Subscription
import app.names.*

class ProcessStepPresenter(
        private val resourceProvider: LocalizedStrings,
        private val inspectionInteractor: InspectionInteractor,
        private val processOfflineInteractor: ProcessOfflineInteractor,
        private val presenterConfiguration: SchedulerProvider,
        private val processStepRepository: ProcessRepository
) : BasePresenter<ItemsView, ResultRouter>() {

    // Holds the last built list. It stays empty until a load succeeds, so an early error or filter
    // shows an empty list.
    private var stepChoices: List<StepChoiceResultModel> = emptyList()

    // Must be set before onStart, since a lateinit read before assignment throws.
    lateinit var input: Input

    override fun onStart() {
        super.onStart()
        view.setTitle(resourceProvider.stepSelection)
        loadSteps()
    }

    //region load steps
    private fun loadSteps() {
        view.showLoading()
        // Errors end in handleError, which ends the loading and shows the error.
        val subscription: Subscription = inspectionInteractor.fetchInspection(input.innerInspectionId, true, processOfflineInteractor)
                .flatMap { l1 -> fetchProcessSteps(l1) }
                .subscribeOn(presenterConfiguration.subscribeThread)
                .observeOn(presenterConfiguration.observeThread)
                .subscribe({ b1 -> applyLoadedSteps(b1) }, { e -> handleError(e) })
        addSubscription(subscription)
    }

    // Runs inside flatMap, so a bare Exception thrown when nothing matches reaches handleError.
    // Its message is null, so the dialog text is empty.
    private fun fetchProcessSteps(l1: InspectionDynamicModel): Observable<Result> {
        // Takes the first process result whose hash equals the input hash and whose
        // isInitialized() is false.
        val n4 = l1.processFiles.find { processResultModel ->
            processResultModel.processHash == input.innerProcessHash && !processResultModel.isInitialized()
        } ?: throw Exception()
        // The process definition is looked up by the result's processType key, and a missing entry
        // also throws.
        val l4 = l1.processes[n4.processType] ?: throw Exception()

        // Every emitted list of visible instructions is paired with the found result and process.
        return processStepRepository.getVisibleSteps(l4.processType).map {
            createResult(n4, l4, it)
        }
    }

    private fun applyLoadedSteps(b1: Result) {
        val n4 = b1.processResult
        val iterable = b1.instructionModels
        val iterable1 = n4.steps
        val iterable2 = n4.getReferenceFiles()

        // An empty requiredSteps keeps every step; otherwise only listed hashes are kept. Indexes
        // are counted after filtering: steps A, B, C with requiredSteps [C] give C index 0.
        stepChoices = iterable1
                .filter { step -> input.requiredSteps.contains(step.hash) || input.requiredSteps.isEmpty() }
                .mapIndexed { index, step ->
                    val files = iterable2.filter { it.stepHash == step.hash }
                    // Each kept step needs an instruction with the same hash, because the
                    // instruction is dereferenced with !! below.
                    val instruction = iterable.find { it.instructionHash == step.hash }
                    // The media file is the step's last reference file, taken only when
                    // currentMultiIndex is above 0, so such a step needs at least one matching
                    // file. The hint is the last of hintImages, or null when hintImages is null.
                    return@mapIndexed StepChoiceResultModel(
                            step.hash,
                            instruction?.title.orEmpty(),
                            index,
                            instruction!!.instructionType,
                            resolveStepStatus(step, instruction),
                            if (step.currentMultiIndex > 0) files.last() else null,
                            instruction.hintImages?.last(),
                            step)
                }

        // Paused and completed both count as done; only waiting is outstanding. Statuses waiting,
        // paused and completed give 2 of 3.
        val completedCount = stepChoices.count { it.status != waiting }
        val total = stepChoices.size
        view.showProgress(completedCount, total, "${resourceProvider.stepCompleted}: $completedCount ${resourceProvider.of()} $total")
        view.showSteps(stepChoices)
    }

    private fun resolveStepStatus(b6: StepModel, g2: InstructionModel?): StepChoiceResultModel.Status {
        // A required step reports waiting regardless of how many shots it has.
        return if (b6.required) {
            waiting
        } else if (g2 != null && g2.isMulti) {
            // A max of 0 disables completion, so such a step can only pause or wait. With min 2
            // and max 5, index 5 is completed, 3 is paused and 1 is waiting.
            if (g2.max > 0 && b6.currentMultiIndex == g2.max) {
                completed
            } else if (b6.currentMultiIndex >= g2.min) {
                paused
            } else {
                waiting
            }
        } else {
            // A non-multi step needs an index of at least min and above 0 to complete, and this
            // branch expects an instruction. With min 0 and index 0 the step is paused.
            if (b6.currentMultiIndex >= g2!!.min && b6.currentMultiIndex > 0) {
                completed
            } else {
                paused
            }
        }
    }

    private fun createResult(n4: ProcessResultModel, l4: ProcessModel, list: List<InstructionModel>): Result {
        return Result(
                list,
                n4,
                l4)
    }

    // Re-shows the previous stepChoices (empty after a failed first load) and reports the message
    // in a confirm dialog.
    private fun handleError(e: Throwable) {
        e.printStackTrace()
        view.showSteps(stepChoices)
        router.showConfirmDialog(resourceProvider.error, e.message.orEmpty())
    }
    //endregion

    fun filterSteps(z: Boolean) {
        // With z true only waiting steps are shown; with false, all of them. It filters the cached
        // list from the last successful load.
        val list = stepChoices.filter { !z || it.status == waiting }
        view.showSteps(list)
    }

    fun onStepChosen(stepChoiceResultModel: StepChoiceResultModel) {
        // Completed steps ignore the tap, while paused and waiting ones can be chosen.
        if (stepChoiceResultModel.status == completed) {
            return
        }
        router.returnResult(Output(stepChoiceResultModel.hash, stepChoiceResultModel.stepModel.currentMultiIndex))
    }

    // Everything one load produces: the visible instructions, the matched process result and its
    // process definition.
    data class Result(
            val instructionModels: List<InstructionModel>,
            val processResult: ProcessResultModel,
            private val process: ProcessModel)

    // One row of the step list. stepModel keeps the source step so its multi index can go into the
    // output.
    data class StepChoiceResultModel(
            val hash: String,
            val title: String,
            val index: Int,
            val instructionModelRequestType: CameraHintType,
            val status: Status,
            val mediaFileModel: MediaFileModel?,
            val hintUrl: String?,
            val stepModel: StepModel
    ) {

        enum class Status {
            completed,
            paused,
            waiting
        }

    }
}
