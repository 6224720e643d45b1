package interactor

import api.response.StepCountResponse
import app.model.CaptureResultModel
import app.model.CompleteByUserPostModel
import app.model.CompleteProcessNetworkRequest
import app.model.CurrentProcessDataModel
import app.model.FieldValueModel
import app.model.GroupModel
import app.model.InspectionDynamicModel
import app.model.InstructionModel
import app.model.InsureTypeModel
import app.model.MediaFileModel
import app.model.NewProcessNetworkRequest
import app.model.ProcessData
import app.model.ProcessExtraHintMedia
import app.model.ProcessModel
import app.model.ProcessResultModel
import app.model.StepModel
import app.storage.InspectionProcessEntity
import app.storage.InspectionProcessNetworkQueryEntity
import app.storage.ProcessStepEntity

// Model and entity members under the names ProcessOfflineInteractor (and only it) calls them; each
// hands on to the declared member. Kotlin properties can't get a getX() member beside their own JVM
// getter, so these are extensions. Where the offline code builds a ProcessModel from a
// ProcessStepEntity, its getters name the column that fills the same slot of ProcessModel's
// constructor (the two line up one to one).

// InstructionModel (ProcessStep): a step is completed once it is marked selected
fun InstructionModel.getId(): String = instructionHash
fun InstructionModel.getText(): String = text
fun InstructionModel.getType(): String = stepType
fun InstructionModel.isMulti(): Boolean = isMulti
fun InstructionModel.isCompleted(): Boolean = isSelected
fun InstructionModel.setSelected(selected: Boolean) { isSelected = selected }
fun InstructionModel.getCurrentMultiIndex(): Int = selectedIndex
fun InstructionModel.setCurrentMultiIndex(index: Int) { selectedIndex = index }
/** 1 for a document scan step, which also takes several pages; 0 otherwise. */
fun InstructionModel.getMultiMode(): Int = if (documentScan) 1 else 0
/** Hidden steps are the optional ones: they are left out unless a process asks for them. */
fun InstructionModel.getRequired(): Boolean = isHidden()
val InstructionModel.Companion.formType: String get() = InstructionModel.fileType

// ProcessResultModel: its processHash is the inner hash while the result is not initialized
// (made on this device), isInitialized() tells an online (server) result
fun ProcessResultModel.getProcessId(): Long = id
fun ProcessResultModel.getInnerProcessHash(): String = processHash
fun ProcessResultModel.getProcessType(): String = processType
fun ProcessResultModel.isOnline(): Boolean = isInitialized()
fun ProcessResultModel.isNotPossible(): Boolean = getNotPossible()
fun ProcessResultModel.isFinished(): Boolean = !isRequired && !needRetake
/** Results carry no hidden flag: none is hidden. */
fun ProcessResultModel.isHidden(): Boolean = false
fun ProcessResultModel.getSteps(): List<StepModel> = steps
fun ProcessResultModel.getStepResults(): List<MediaFileModel> = files
fun ProcessResultModel.getFields(): List<GroupModel> = formData

fun MediaFileModel.getInstructionHash(): String = stepHash

// StepModel: a step is done once it is no longer required to be shot
fun StepModel.getHash(): String = hash
fun StepModel.isCompleted(): Boolean = !required
fun StepModel.isSkipped(): Boolean = isHidden
fun StepModel.setProgress(progress: Int) { currentMultiIndex = progress }

// ProcessModel (a process status)
fun ProcessModel.getProcessType(): String = processType
fun ProcessModel.getPosition(): Int = ord
fun ProcessModel.getExtras(): Map<String, ProcessExtraHintMedia>? = extraHint
fun ProcessModel.isStarted(): Boolean = isReady()
fun ProcessModel.isCompleted(): Boolean = isCompletedByUser()
fun ProcessModel.setCompleted(completed: Boolean) = setCompletedByUser(completed)
fun ProcessModel.isSuspended(): Boolean = isHidden()
fun ProcessModel.setHidden(hidden: Boolean) = setHideHelp(hidden)
fun ProcessModel.setActive(active: Boolean) = setShowHideHelp(active)
fun ProcessModel.setFormProcess(formProcess: Boolean) = setStepsChoiceAllowed(formProcess)

// ProcessData (ProcessDataModel): the resume state carries the process hash in hint and the inner
// process id in elapsedTime; oldProcessId is the process id
fun ProcessData.getProcessId(): Long = oldProcessId
fun ProcessData.setProcessId(processId: Long) { oldProcessId = processId }
fun ProcessData.getProcessHash(): String = hint
fun ProcessData.getInnerProcessId(): Long = elapsedTime
fun ProcessData.getProcessUuid(): String = uuid
fun ProcessData.setProcessUuid(processUuid: String) { uuid = processUuid }
fun ProcessData.getNeedResume(): Boolean = isLoaded
fun ProcessData.isOnline(): Boolean = isOnline
fun ProcessData.setOnline(online: Boolean) { isOnline = online }
fun ProcessData.isHideAfterStart(): Boolean = hideHelp
/** A new ProcessData that carries only the process uuid. */
fun ProcessDataModel(processUuid: String): ProcessData = ProcessData(uuid = processUuid)

// StepCountResponse (the started process: its inner id and hash, step count and data)
fun StepCountResponse.getInnerProcessId(): Long = id
fun StepCountResponse.setInnerProcessId(innerProcessId: Long) { id = innerProcessId }
fun StepCountResponse.setInnerProcessHash(innerProcessHash: String) { hash = innerProcessHash }
fun StepCountResponse.setStepsCount(stepsCount: Int) { countSteps = stepsCount }
fun StepCountResponse.getData(): CurrentProcessDataModel = model
fun StepCountResponse.setData(data: CurrentProcessDataModel) { model = data }

// CaptureResultModel, in the slots of the InstructionPost built from it: file path, lens, zoom
fun CaptureResultModel.getPhotoHash(): String = getPath()
fun CaptureResultModel.getPhotoPath(): String = getLeansType()
fun CaptureResultModel.getQuality(): Float = getZoom()

fun FieldValueModel.getFormId(): String = groupId

// InspectionDynamicModel: its processes are the process results, its status the process statuses
fun InspectionDynamicModel.getId(): Long = id
fun InspectionDynamicModel.getProcesses(): List<ProcessResultModel> = processFiles
fun InspectionDynamicModel.setProcesses(processes: List<ProcessResultModel>) { processFiles = processes }
fun InspectionDynamicModel.getStatus(): Map<String, ProcessModel> = processes
fun InspectionDynamicModel.getType(): InsureTypeModel = insureTypeModel

// InsureTypeModel (InspectionTypeModel): the insurance types whose inspections can be completed
fun InsureTypeModel.getType(): String = interfaceType
val InsureTypeModel.Companion.firstCompletableType: String get() = InsureTypeModel.getKaskoType()
val InsureTypeModel.Companion.secondCompletableType: String get() = InsureTypeModel.getOsagoType()

/** The statuses of an inspection's processes; itsOver = ready for expertise. */
fun ProcessStatusesModel(inspectionId: Long, processes: List<ProcessModel>, itsOver: Boolean) =
    app.model.ProcessStatusesModel(inspectionId, processes, itsOver)

// InspectionProcessEntity (InnerProcessEntity): a row inserted for a completed (online) result keeps
// the real process id
fun InspectionProcessEntity.getId(): Long? = id
fun InspectionProcessEntity.getProcessType(): String = processType
fun InspectionProcessEntity.getInnerProcessHash(): String = innerProcessHash
fun InspectionProcessEntity.getIsOnline(): Int = processIsCompleted
fun InspectionProcessEntity.getRealId(): Long = processId

fun InspectionProcessNetworkQueryEntity.getBody(): String = queryJsonData
fun InspectionProcessNetworkQueryEntity.getProcessHash(): String = innerProcessHash

fun NewProcessNetworkRequest.getProcessDataModel(): ProcessData? = processDataModel

fun CompleteProcessNetworkRequest.getProcessType(): String = processType
fun CompleteProcessNetworkRequest.getData(): CompleteByUserPostModel = completeProcessPostModel
fun CompleteByUserPostModel.isCompleted(): Boolean = completedByUser

// ProcessStepEntity, slot by slot of ProcessModel(processType, name, isMulti, isReady, icon, ord,
// gpsDemand, gpsDemandTimeoutMsec, gpsDemandError, needGPS, showHideHelp, hideHelp, helps,
// description, durationMaxSecs, durationAvgSecs, nameFormula, isCompletedByUser, forms,
// multiAddDescription, addingDescription, endedTooltipFirst, endedTooltipMore, extraHint, isHidden,
// min, switchEarlyAlertTitle/Text, wizardAlertTitle/Text/BtnAddMore/BtnEnough,
// undoneProcessesTitle/Hint, isStepsChoiceAllowed)
fun ProcessStepEntity.getProcessType(): String = processType
fun ProcessStepEntity.getName(): String = name
fun ProcessStepEntity.getIsHidden(): Int = isMulti
fun ProcessStepEntity.getDescription(): String? = icon
fun ProcessStepEntity.getOrder(): Int = ord
fun ProcessStepEntity.getIcon(): String = gpsDemand
fun ProcessStepEntity.getColor(): Int = gpsDemandTimeoutMsec
fun ProcessStepEntity.getImage(): String = gpsDemandError
fun ProcessStepEntity.getIsRequired(): Int = needGps
fun ProcessStepEntity.getIsRepeatable(): Int = showHideHelp
fun ProcessStepEntity.getIsOptional(): Int = hideHelp
fun ProcessStepEntity.getHelp(): String = helpJson
fun ProcessStepEntity.getGroupName(): String = description
fun ProcessStepEntity.getMinDuration(): Long = durationMaxSecs
fun ProcessStepEntity.getMaxDuration(): Long = durationAvgSecs
fun ProcessStepEntity.getStartText(): String = nameFormula
fun ProcessStepEntity.getEndText(): String = multiAddDescription
fun ProcessStepEntity.getCompleteText(): String = addingDescription
fun ProcessStepEntity.getNotPossibleText(): String = endedTooltipFirst
fun ProcessStepEntity.getRestartText(): String = endedTooltipMore
fun ProcessStepEntity.getPhotoLimit(): Int = min
fun ProcessStepEntity.getTitleColor(): String = switchEarlyAlertTitle
fun ProcessStepEntity.getTextColor(): String = switchEarlyAlertText
fun ProcessStepEntity.getButtonColor(): String = wizardAlertTitle
fun ProcessStepEntity.getButtonTextColor(): String = wizardAlertText
fun ProcessStepEntity.getIconColor(): String = wizardAlertBtnAddMore
fun ProcessStepEntity.getBackgroundColor(): String = wizardAlertBtnEnough
fun ProcessStepEntity.getBorderColor(): String = undoneProcessesTitle
fun ProcessStepEntity.getAccentColor(): String = undoneProcessesHint
fun ProcessStepEntity.getIsFormProcess(): Int = isStepsChoiceAllowed
