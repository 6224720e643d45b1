/*
 * Keeps the stored process results of an inspection in step with what the user does during it.
 * Each update reads the inspection's whole result list from processResultRepository and passes it
 * through flatMap to a private extension helper. The helper finds one entry, changes it in place,
 * and saves the whole list back, so every change is a read-modify-write of the full list. Entries
 * are matched by processHash and, in most helpers, also by their isInitialized() state. Clearing
 * the last instruction chains further loads and saves, and the methods near the end only forward
 * to the public methods above them.
 */
package app.inspection2

import api.response.StepCountResponse
import app.inspection.InspectionRepository
import app.inspection.ProcessRepository
import app.inspection.ProcessResultManager
import app.model.FieldValueModel
import app.model.FormApprovalModel
import app.model.GroupModel
import app.model.InspectionNotPossibleModel
import app.model.InstructionModel
import app.model.InstructionPost
import app.model.MediaFileModel
import app.model.ProcessData
import app.model.ProcessModel
import app.model.ProcessResultModel
import app.model.StepModel
import app.model.SuspendStatusModel
import rx.Observable
import app.names.*

class InspectionProcessService(
    private val processResultRepository: ProcessResultManager,
    private val processStepRepository: ProcessRepository,
    private val inspectionRepository: InspectionRepository
) :
    BaseInteractor() {

    // Loads the visible steps for the process type first, because a newly created result takes
    // them as its step list. loadRequiredSteps then reads the stored results, and
    // startInspectionFiles either reuses an earlier result or appends a new one. The stored list
    // is read and written with isOnline set to true.
    fun startInspection(
        inspectionId: Long,
        processModel: ProcessModel,
        processData: ProcessData?,
        requiredSteps: List<String>,
        startInspectionResponse: StepCountResponse
    ): Observable<Boolean> {
        return processStepRepository.getVisibleSteps(processModel.processType)
            .flatMap {
                loadRequiredSteps(
                    this,
                    inspectionId,
                    processData,
                    startInspectionResponse,
                    processModel,
                    requiredSteps,
                    it
                )
            }
    }

    // Marks one instruction of an inner process as done. When next is null,
    // removeInstructionResult goes on to reset the inner process's step counters and suspensions
    // and then clears its required and retake flags, each as its own load-and-save round.
    fun clearInstruction(
        inspectionId: Long,
        isOnline: Boolean,
        innerProcessHash: String,
        instructionHash: String,
        next: InstructionModel?
    ): Observable<Boolean> {
        // The list is read with the caller's isOnline flag and saved back with the same flag.
        return processResultRepository.getProcessResults(inspectionId, isOnline)
            .flatMap {
                removeInstructionResult(
                    next,
                    this,
                    inspectionId,
                    isOnline,
                    innerProcessHash,
                    instructionHash,
                    it
                )
            }
    }

    // Renames the matching result and refills its form data from newly entered values. isOnline is
    // fixed to true, and the method only emits true when no result matches.
    fun saveProcessFormValues(
        inspectionId: Long,
        processModel: ProcessModel,
        processResultModel: ProcessResultModel,
        processFormValues: List<FieldValueModel>
    ): Observable<Boolean> {
        return processResultRepository.getProcessResults(inspectionId, true)
            .flatMap {
                applyProcessFormValues(
                    processResultModel,
                    this,
                    processModel,
                    processFormValues,
                    inspectionId,
                    it
                )
            }
    }

    // Adds or replaces one approval on the matching result, reading and saving with the caller's
    // isOnline flag.
    fun addFormApproval(
        inspectionId: Long,
        isOnline: Boolean,
        processResultModel: ProcessResultModel,
        formApprovalModel: FormApprovalModel
    ): Observable<Boolean> {
        return processResultRepository.getProcessResults(inspectionId, isOnline)
            .flatMap {
                appendFormApproval(
                    processResultModel,
                    formApprovalModel,
                    this,
                    inspectionId,
                    isOnline,
                    it
                )
            }
    }

    // Records a suspend status for one step of an inner process. Unlike the other updates, the
    // result is chosen by processHash alone, not by its initialized state, and the list is read
    // and saved with isOnline set to true.
    fun suspendProcessStep(
        inspectionId: Long,
        innerProcessHash: String,
        stepHash: String,
        suspendStatusModel: SuspendStatusModel
    ): Observable<Boolean> {
        return processResultRepository.getProcessResults(inspectionId, true)
            .flatMap { suspendStep(stepHash, suspendStatusModel, this, inspectionId, innerProcessHash, it) }
    }

    // Stores a captured file for an instruction. index is the zero-based capture number: 0
    // discards earlier files for the instruction, and the step's counter becomes index + 1. A
    // single photo or selfie also completes the instruction through clearInstruction.
    fun recordInstruction(
        inspectionId: Long,
        isOnline: Boolean,
        innerProcessHash: String,
        index: Int,
        instructionModel: InstructionModel,
        instructionPostModel: InstructionPost,
        next: InstructionModel?
    ): Observable<Boolean> {
        return processResultRepository.getProcessResults(inspectionId, isOnline)
            .flatMap {
                applyInstructionResult(
                    innerProcessHash,
                    index,
                    instructionModel,
                    instructionPostModel,
                    this,
                    inspectionId,
                    isOnline,
                    next,
                    it
                )
            }
    }

    // Sets the not-possible flag and comment on the matching result, with isOnline fixed to true.
    fun updateProcessResult(
        inspectionId: Long,
        processResultModel: ProcessResultModel,
        finish: Boolean,
        reason: InspectionNotPossibleModel?
    ): Observable<Boolean> {
        return processResultRepository.getProcessResults(inspectionId, true)
            .flatMap {
                applyResultUpdate(
                    processResultModel,
                    finish,
                    reason,
                    this,
                    inspectionId,
                    it
                )
            }
    }

    private companion object {
        /**
         * Builds the initial step entry for an instruction from its hash, text and hidden flag.
         * The remaining positional arguments are fixed to true, an empty string and false.
         */
        fun createStepState(file: InstructionModel): StepModel {
            return StepModel(file.instructionHash, true, file.text, "", false, file.isHidden())
        }
    }

    // Produces a display name for the result, not a hash. A process whose isMulti is false keeps
    // its plain name, while a multi process resolves nameFormula against the entered values, with
    // process.name passed to resolveFormulaText. Any exception during resolution is printed and an
    // empty name is returned, so callers never see it thrown.
    private fun computeProcessHash(
        process: ProcessModel,
        values: List<FieldValueModel>
    ): String {
        if (!process.isMulti) {
            return process.name
        }
        try {
            return inspectionRepository.resolveFormulaText(
                process.forms,
                process.nameFormula,
                values,
                process.name
            )

        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    // Fills the given form groups with the entered values through the repository. On any exception
    // the stack trace is printed and an empty group list is returned, which then replaces all form
    // data of the caller's result.
    private fun matchProcessSteps(
        template: List<GroupModel>,
        values: List<FieldValueModel>
    ): List<GroupModel> {
        try {
            return inspectionRepository.fillFormValues(
                template = template,
                values = values
            )
        } catch (e: Exception) {
            e.printStackTrace()
            return listOf()
        }
    }

    // Decides between reusing a result and creating one. With a positive oldProcessId, the stored
    // entry whose id equals it and whose initialized state equals processData.isOnline is reused;
    // otherwise a fresh entry is appended. The list is saved either way, even when no old entry
    // matched.
    private fun InspectionProcessService.startInspectionFiles(
        processData: ProcessData?,
        inspectionProcessService: InspectionProcessService,
        startInspectionResponse: StepCountResponse,
        processModel: ProcessModel,
        instructions: List<InstructionModel>,
        inspectionId: Long,
        requiredSteps: List<String>,
        processFiles: List<ProcessResultModel>
    ): Observable<Boolean> {
        val processId = processData?.oldProcessId
        val updatedProcessFiles = if (processData != null && processId != null && processId > 0) {
            // Example: oldProcessId 7 with isOnline true reuses the entry with id 7 whose
            // isInitialized() is true. If there is no such entry, the list is saved unchanged.
            processFiles.firstOrNull { it.id == processId && it.isInitialized() == processData.isOnline }
                ?.apply {
                    // Only the steps named in requiredSteps are touched. When processData.isLoaded
                    // is false, their capture counter restarts at 0 and they become required
                    // again.
                    val newFiles = steps
                        .filter { requiredSteps.contains(it.hash) }
                    newFiles.forEach { note ->
                        if (!processData.isLoaded) {
                            note.currentMultiIndex = 0
                            note.required = true
                        }
                    }
                    if (!processData.isLoaded) {
                        isRequired = true
                        // Files already captured for the required steps are dropped so they must
                        // be taken again, while files of other steps stay.
                        files = files.filter { it.stepHash !in requiredSteps }
                    }
                    // The reused entry takes the id and hash from the response, so later lookups
                    // by processHash find it under the new hash.
                    id = startInspectionResponse.id
                    processHash = startInspectionResponse.hash
                    // Marks the entry uninitialized. The instruction helpers only look up entries
                    // whose isInitialized() is false, so they can now find it.
                    setInitialized(false)
                    firstTry = false
                }
            processFiles
        } else {
            val id = startInspectionResponse.id
            val clientId = startInspectionResponse.model.getProcessUuid()
            val processHash = startInspectionResponse.hash

            val processType = processModel.processType
            val fields = processData?.fields ?: listOf()
            // Name and form data come from the values in processData, or from an empty list when
            // processData is null.
            val name = computeProcessHash(processModel, fields)
            val formData = matchProcessSteps(processModel.forms, fields)
            // Each visible instruction becomes one step entry, in the same order.
            val steps = instructions.map {
                createStepState(it)
            }

            // A new entry starts out required, with no files, reference files or approvals, and
            // with its not-possible flag false.
            ProcessResultModel(
                id,
                clientId,
                processHash,
                processType,
                name,
                needRetake = false,
                referenceFiles = listOf(),
                files = listOf(),
                formData = formData,
                steps = steps,
                isRequired = true,
                firstTry = false,
                formApprovals = listOf(),
                notPossible = false,
                notPossibleComment = null
            ).apply {
                setInitialized(false)
            }.let {
                // The entry is appended to a new list that keeps all stored entries before it.
                processFiles + it
            }
        }

        // The list is saved with isOnline true, whichever branch ran.
        return inspectionProcessService.processResultRepository.saveProcessResults(
            inspectionId,
            true,
            updatedProcessFiles
        )
    }

    // Uses finish as the not-possible flag of the result whose processHash and initialized state
    // match the given model, and stores the reason's comment on it.
    private fun InspectionProcessService.applyResultUpdate(
        processResultModel: ProcessResultModel,
        finish: Boolean,
        reason: InspectionNotPossibleModel?,
        inspectionProcessService: InspectionProcessService,
        inspectionId: Long,
        processResults: List<ProcessResultModel>
    ): Observable<Boolean>? {
        // A null reason clears notPossibleComment.
        processResults.firstOrNull {
            processResultModel.processHash == it.processHash && processResultModel.isInitialized() == it.isInitialized()
        }?.let {
            it.setNotPossible(finish)
            it.notPossibleComment = reason?.comment
            return inspectionProcessService.processResultRepository.saveProcessResults(
                inspectionId,
                true,
                processResults
            )
        }
        // Returns null when no entry matches, while most other helpers fall back to
        // Observable.just(true).
        return null
    }

    // The new name uses processModel's formula, but the form data is refilled from the entry's own
    // stored formData, not from processModel.forms, so the stored group layout is kept. Without a
    // match, nothing is saved and Observable.just(true) is emitted.
    private fun InspectionProcessService.applyProcessFormValues(
        processResultModel: ProcessResultModel,
        inspectionProcessService: InspectionProcessService,
        processModel: ProcessModel,
        processFormValues: List<FieldValueModel>,
        inspectionId: Long,
        processResults: List<ProcessResultModel>
    ): Observable<Boolean> {
        return processResults.firstOrNull {
            processResultModel.processHash == it.processHash && processResultModel.isInitialized() == it.isInitialized()
        }?.apply {
            name = inspectionProcessService.computeProcessHash(
                processModel,
                processFormValues
            )
            formData = matchProcessSteps(formData, processFormValues)
            formData
        }?.run {
            inspectionProcessService.processResultRepository.saveProcessResults(
                inspectionId,
                true,
                processResults
            )
        } ?: Observable.just(true)
    }

    // Clears the required and retake state of one step in the uninitialized result for
    // innerProcessHash and drops that step's suspension. The run that follows is called without a
    // null check, so the list is saved even when no result or step matched.
    private fun InspectionProcessService.removeInstructionResult(
        next: InstructionModel?,
        inspectionProcessService: InspectionProcessService,
        inspectionId: Long,
        isOnline: Boolean,
        innerProcessHash: String,
        instructionHash: String,
        processResults: List<ProcessResultModel>
    ): Observable<Boolean> {
        return processResults.firstOrNull {
            it.processHash == innerProcessHash && !it.isInitialized()
        }?.apply {
            steps.firstOrNull { stepState ->
                stepState.hash == instructionHash
            }?.apply {
                required = false
                needRetake = false
                retakeMessage = ""
            }
            // A null suspended map stays null; otherwise only the entry for instructionHash is
            // removed.
            suspended = suspended?.minus(instructionHash)
        }.run {
            // With next null, the save is followed by resetProcessInstruction, which runs two more
            // load-and-save rounds. Otherwise only this save happens.
            if (next == null) {
                inspectionProcessService.processResultRepository.saveProcessResults(
                    inspectionId,
                    isOnline,
                    processResults
                )
                    .flatMap { resetProcessInstruction(inspectionId, isOnline, innerProcessHash) }

            } else {
                inspectionProcessService.processResultRepository.saveProcessResults(
                    inspectionId,
                    isOnline,
                    processResults
                )
            }
        }
    }

    // Restarts every step's capture counter at 0 and empties the suspended map for the
    // uninitialized result of innerProcessHash.
    private fun InspectionProcessService.clearInnerProcessStepStates(
        inspectionProcessService: InspectionProcessService,
        inspectionId: Long,
        isOnline: Boolean,
        innerProcessHash: String,
        processResults: List<ProcessResultModel>
    ): Observable<Boolean> {
        // Without a match, nothing is saved and Observable.just(true) is returned.
        return processResults.firstOrNull { processResult ->
            processResult.processHash == innerProcessHash && !processResult.isInitialized()
        }?.apply {
            steps.forEach { it.currentMultiIndex = 0 }
            suspended = mapOf()
        }?.run {
            inspectionProcessService.processResultRepository.saveProcessResults(
                inspectionId, isOnline, processResults
            )
        } ?: Observable.just(true)
    }

    // Appends one captured file to the uninitialized result for innerProcessHash. It returns
    // Observable.just(true) without saving when no such result exists or when the step type yields
    // no media file.
    private fun InspectionProcessService.applyInstructionResult(
        innerProcessHash: String,
        index: Int,
        instructionModel: InstructionModel,
        instructionPostModel: InstructionPost,
        inspectionProcessService: InspectionProcessService,
        inspectionId: Long,
        isOnline: Boolean,
        next: InstructionModel?,
        processResults: List<ProcessResultModel>
    ): Observable<Boolean> {
        val processResult = processResults.firstOrNull {
            it.processHash == innerProcessHash && !it.isInitialized()
        } ?: return Observable.just(true)
        if (index == 0) {
            // First capture of this instruction replaces its earlier files
            processResult.setReferenceFiles(
                processResult.getReferenceFiles().filter { it.stepHash != instructionModel.instructionHash })
            processResult.files = processResult.files.filter { it.stepHash != instructionModel.instructionHash }
        }
        // Photo, selfie and file steps pass filePath as both path arguments, while video passes an
        // empty string first and filePath second. Any other stepType produces null and returns
        // here, so the removal done for index 0 is not saved.
        val mediaFile = when (instructionModel.stepType) {
            InstructionModel.photoType, InstructionModel.selfieType -> {
                MediaFileModel(
                    MediaFileModel.factory.photoType,
                    instructionPostModel.filePath,
                    instructionPostModel.filePath,
                    instructionModel.instructionHash,
                    null
                )
            }

            InstructionModel.videoType -> {
                MediaFileModel(
                    MediaFileModel.factory.videoType,
                    "",
                    instructionPostModel.filePath,
                    instructionModel.instructionHash,
                    null
                )
            }

            InstructionModel.fileType -> {
                MediaFileModel(
                    MediaFileModel.factory.fileType,
                    instructionPostModel.filePath,
                    instructionPostModel.filePath,
                    instructionModel.instructionHash,
                    null
                )
            }

            else -> {
                null
            }
        } ?: return Observable.just(true)
        mediaFile.isLocal = true
        processResult.files = processResult.files + mediaFile
        processResult.setReferenceFiles(processResult.getReferenceFiles() + mediaFile)
        // Example: index 0 stores the first capture and sets both the step's currentMultiIndex and
        // the caller's instructionModel.selectedIndex to 1; index 2 sets them to 3.
        processResult.steps.firstOrNull { it.hash == instructionModel.instructionHash }?.currentMultiIndex = index + 1
        instructionModel.selectedIndex = index + 1
        return run {
            // Multi instructions and all non-photo, non-selfie types only save the list. A single
            // photo or selfie chains the save into clearInstruction, which reloads with isOnline
            // set to true, whatever isOnline was used for the save.
            if (instructionModel.isMulti || instructionModel.stepType !in listOf(
                    InstructionModel.photoType,
                    InstructionModel.selfieType
                )
            ) {
                inspectionProcessService.processResultRepository.saveProcessResults(
                    inspectionId, isOnline, processResults
                )
            } else {
                inspectionProcessService.processResultRepository.saveProcessResults(
                    inspectionId, isOnline, processResults
                ).flatMap {
                    inspectionProcessService.clearInstruction(
                        inspectionId,
                        true,
                        innerProcessHash,
                        instructionModel.instructionHash,
                        next
                    )
                }
            }
        }
    }

    // Finds the result by processHash and initialized state. The approval list is copied, filtered
    // and reassigned rather than edited in place.
    private fun InspectionProcessService.appendFormApproval(
        processResultModel: ProcessResultModel,
        formApprovalModel: FormApprovalModel,
        inspectionProcessService: InspectionProcessService,
        inspectionId: Long,
        isOnline: Boolean,
        processResultModels: List<ProcessResultModel>
    ): Observable<Boolean>? {
        return processResultModels.firstOrNull {
            processResultModel.processHash == it.processHash && processResultModel.isInitialized() == it.isInitialized()
        }?.let {
            val newApprovals = it.getFormApprovals().filter { approval ->
                approval.id != formApprovalModel.id
            }.toMutableList()
            // An approval with the same id is replaced, and the list is saved. With no matching
            // entry, the result is null.
            newApprovals += formApprovalModel
            it.setFormApprovals(newApprovals)
            inspectionProcessService.processResultRepository.saveProcessResults(
                inspectionId,
                isOnline,
                processResultModels
            )
        }
    }

    private fun InspectionProcessService.suspendStep(
        stepHash: String,
        suspendStatusModel: SuspendStatusModel,
        inspectionProcessService: InspectionProcessService,
        inspectionId: Long,
        innerProcessHash: String,
        processResultModels: List<ProcessResultModel>
    ): Observable<Boolean> {
        // Adding the pair overwrites any earlier status for the same stepHash, and a null map
        // counts as empty. Without a match, nothing is saved.
        return processResultModels.firstOrNull { it.processHash == innerProcessHash }?.apply {
            suspended = suspended.orEmpty() + Pair(
                stepHash,
                suspendStatusModel
            )
        }?.run {
            inspectionProcessService.processResultRepository.saveProcessResults(
                inspectionId,
                true,
                processResultModels
            )
        } ?: Observable.just(true)
    }

    // Second stage of startInspection. It receives the visible instructions and reads the stored
    // results with isOnline true before handing both to startInspectionFiles.
    private fun InspectionProcessService.loadRequiredSteps(
        inspectionProcessService: InspectionProcessService,
        inspectionId: Long,
        processData: ProcessData?,
        startInspectionResponse: StepCountResponse,
        processModel: ProcessModel,
        requiredSteps: List<String>,
        instructions: List<InstructionModel>
    ): Observable<Boolean> {
        return inspectionProcessService.processResultRepository.getProcessResults(inspectionId, true)
            .flatMap {
                startInspectionFiles(
                    processData,
                    inspectionProcessService,
                    startInspectionResponse,
                    processModel,
                    instructions,
                    inspectionId,
                    requiredSteps,
                    it
                )
            }
    }

    // Runs after an instruction is cleared with next null. It first runs
    // clearInnerProcessStepStates on a fresh load, then loads the list again for
    // finishInnerProcess; both saves use the caller's isOnline.
    private fun InspectionProcessService.resetProcessInstruction(
        inspectionId: Long,
        isOnline: Boolean,
        innerProcessHash: String
    ): Observable<Boolean> {
        return resetInnerProcessResults(inspectionId, isOnline, innerProcessHash)
            .flatMap { processResultRepository.getProcessResults(inspectionId, isOnline) }
            .flatMap {
                finishInnerProcess(
                    this,
                    inspectionId,
                    isOnline,
                    innerProcessHash,
                    it
                )
            }
    }

    // Clears needRetake, isRequired and firstTry on the uninitialized result. As in
    // removeInstructionResult, run is called without a null check, so the list is saved even when
    // nothing matched.
    private fun InspectionProcessService.finishInnerProcess(
        inspectionProcessService: InspectionProcessService,
        inspectionId: Long,
        isOnline: Boolean,
        innerProcessHash: String,
        processResults: List<ProcessResultModel>
    ): Observable<Boolean> {
        return processResults.firstOrNull { processResult ->
            processResult.processHash == innerProcessHash && !processResult.isInitialized()
        }?.apply {
            needRetake = false
            isRequired = false
            firstTry = false
        }.run {
            inspectionProcessService.processResultRepository.saveProcessResults(
                inspectionId,
                isOnline,
                processResults
            )
        }
    }

    // Loads the results with the caller's isOnline flag and passes them to
    // clearInnerProcessStepStates.
    private fun InspectionProcessService.resetInnerProcessResults(
        inspectionId: Long,
        isOnline: Boolean,
        innerProcessHash: String
    ): Observable<Boolean> {
        return processResultRepository.getProcessResults(inspectionId, isOnline).flatMap {
            clearInnerProcessStepStates(
                this,
                inspectionId,
                isOnline,
                innerProcessHash,
                it
            )
        }
    }

    // Under the names interactor.ProcessOfflineInteractor calls them (offline)
    fun saveProcessStarted(inspectionId: Long, processModel: ProcessModel, processData: ProcessData?, requiredSteps: List<String>,
                           startInspectionResponse: StepCountResponse): Observable<Boolean> =
        startInspection(inspectionId, processModel, processData, requiredSteps, startInspectionResponse)
    // Each forwarding method keeps the matching and isOnline rules of the method it calls; here a
    // null next still triggers the full inner-process reset.
    fun saveInstructionPassed(inspectionId: Long, isOnline: Boolean, innerProcessHash: String, instructionHash: String,
                              next: InstructionModel?): Observable<Boolean> =
        clearInstruction(inspectionId, isOnline, innerProcessHash, instructionHash, next)
    fun saveInstructionResult(inspectionId: Long, isOnline: Boolean, innerProcessHash: String, index: Int, instructionModel: InstructionModel,
                              instructionPostModel: InstructionPost, next: InstructionModel?): Observable<Boolean> =
        recordInstruction(inspectionId, isOnline, innerProcessHash, index, instructionModel, instructionPostModel, next)
    fun saveFormResult(inspectionId: Long, processModel: ProcessModel, processResultModel: ProcessResultModel,
                       processFormValues: List<FieldValueModel>): Observable<Boolean> =
        saveProcessFormValues(inspectionId, processModel, processResultModel, processFormValues)
    fun applyFormApproval(inspectionId: Long, isOnline: Boolean, processResultModel: ProcessResultModel,
                          formApprovalModel: FormApprovalModel): Observable<Boolean> =
        addFormApproval(inspectionId, isOnline, processResultModel, formApprovalModel)
    fun saveSuspendStatus(inspectionId: Long, innerProcessHash: String, stepHash: String, suspendStatusModel: SuspendStatusModel): Observable<Boolean> =
        suspendProcessStep(inspectionId, innerProcessHash, stepHash, suspendStatusModel)
    // Forwards to updateProcessResult, whose helper returns null when nothing matches.
    fun setNotPossible(inspectionId: Long, processResultModel: ProcessResultModel, finish: Boolean,
                       reason: InspectionNotPossibleModel?): Observable<Boolean> =
        updateProcessResult(inspectionId, processResultModel, finish, reason)
}
