/*
 * Stores process definitions locally and reads them back as models: ProcessForm rows hold form
 * JSON, and ProcessStep rows hold per-service step fields, instruction JSON and help JSON.
 * syncProcesses compares the stored process types of a service with the incoming ones through the
 * inherited sync, and hands them to replaceProcesses, insertProcessesWithLinks or
 * deleteProcessForms. replaceServiceProcesses removes all rows of a service. Each write path also
 * updates the media cache: it registers icon, help-image and hint-image links when rows are
 * stored, and unregisters the old links before rows are replaced or deleted, so the media reads
 * must come before the rows change. All work is returned as RxJava 1 Observables over
 * StorIoDbClient, with JSON columns converted by Gson.
 */
package app.inspection

import app.database.StorIoDbClient
import app.model.GroupModel
import app.model.HelpModel
import app.model.InstructionModel
import app.model.ProcessModel
import app.storage.ProcessFormEntity
import app.storage.ProcessStepEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import rx.Observable

/**
 * Shares one database client and one media cache with all its methods; neither holds state between
 * calls, and the only mutable lists are local to single calls.
 */
class ProcessRepository(
        private val dbClient: StorIoDbClient,
        private val mediaCacheRepository: MediaCacheRepository
) : ListSyncer() {

    /**
     * Emits true only when a step row exists for the type and its hideHelp column is 1. A missing
     * row and any other value both give false.
     */
    fun hasActiveStep(processType: String): Observable<Boolean> = dbClient
            .queryObject(
                    "SELECT * FROM ProcessStep WHERE processType = ?",
                    ProcessStepEntity::class.java,
                    processType
            )
            .map { it != null && it.hideHelp == 1 }


    /**
     * The hideHelp argument goes to the hideHelp column and showHideHelp to showHideHelp, each
     * stored as 1 or 0.
     */
    fun setStepFlags(hideHelp: Boolean, showHideHelp: Boolean, processType: String):
            Observable<Boolean> = dbClient.queryObject(
            "SELECT * FROM ProcessStep WHERE processType = ?",
            ProcessStepEntity::class.java,
            processType
    )
            .map { step ->
                step?.hideHelp = if (hideHelp) 1 else 0
                // The flags are set through safe calls, so a missing row is simply skipped here
                // and reported as false on the next line.
                step?.showHideHelp = if (showHideHelp) 1 else 0
                if (step == null) return@map false
                // toBlocking().first() waits inside map until the write has finished, so true is
                // emitted only after the row is saved.
                dbClient.putObject(step).toBlocking().first()
                return@map true
            }


    /**
     * Media links are unregistered first, because deleteMedia reads the forms and steps that the
     * later deletes remove.
     */
    fun replaceServiceProcesses(serviceId: Long): Observable<Boolean> {
        return getProcessTypesByService(serviceId)
                .flatMap { processTypes -> deleteMedia(processTypes) }
                .flatMap {
                    // The subquery reads ProcessStep to find the form ids, so this delete must run
                    // before the step delete; concat keeps that order.
                    val processFormQuery = "DELETE FROM ProcessForm WHERE id IN (" +
                            "   SELECT processFormId " +
                            "   FROM ProcessStep " +
                            "   WHERE serviceId = ?" +
                            ")"
                    val stepQuery = "DELETE FROM ProcessStep WHERE serviceId = ?"
                    // Every item emitted by the two raw queries becomes true, so a subscriber may
                    // receive more than one true.
                    Observable.concat(
                            dbClient.queryRaw(processFormQuery, serviceId),
                            dbClient.queryRaw(stepQuery, serviceId)
                    )
                }
                .map { true }
    }


    /**
     * processInstructions is keyed by process type; a type without an entry gets no instructions
     * when it is inserted.
     */
    fun syncProcesses(
            serviceId: Long,
            processes: List<ProcessModel>,
            processInstructions: Map<String, List<InstructionModel>>
    ): Observable<Boolean> {
        // Loads only the forms linked to this service's steps. They are both the stored side of
        // the comparison and the rows reused by the three callbacks.
        val stepsQuery = "SELECT processForm.* " +
                "FROM ProcessForm AS processForm " +
                "INNER JOIN ProcessStep AS processStep " +
                "ON processStep.processFormId = processForm.id " +
                "WHERE processStep.serviceId = ?"
        // The first callback gets a collection of types and replaces the matching stored forms
        // with the matching incoming models. The second inserts the models whose types it is
        // given. The third deletes the stored forms whose types it is given.
        return dbClient.queryObjects(stepsQuery, ProcessFormEntity::class.java, serviceId)
                .flatMap { processForms ->
                    sync(
                            processForms.map(ProcessFormEntity::processType),
                            processes.map(ProcessModel::processType),
                            {
                                // Forms and models are filtered by the same type collection, which
                                // lets replaceProcesses pair them again by processType.
                                val forms = processForms.filter { form ->
                                    it.contains(form.processType)
                                }
                                val processesToSync = processes.filter { process ->
                                    it.contains(process.processType)
                                }
                                replaceProcesses(
                                        serviceId, forms, processesToSync, processInstructions
                                )
                            },
                            { itemsToInsert ->
                                insertProcessesWithLinks(
                                        serviceId,
                                        processes.filter { itemsToInsert.contains(it.processType) },
                                        processInstructions
                                )
                            },
                            { itemsToRemove ->
                                deleteProcessForms(processForms.filter { itemsToRemove.contains(it.processType) })
                            }
                    )
                }
    }

    /**
     * Emits one inner list per joined row, each parsed from that step's stepsJson.
     */
    fun getInstructionsByInspection(inspectionId: Long): Observable<List<List<InstructionModel>>> {
        return dbClient.queryObjects(
                "SELECT processStep.* " +
                        "FROM Inspection AS inspection " +
                        "INNER JOIN ProcessStep AS processStep " +
                        "ON processStep.serviceId = inspection.serviceId " +
                        "INNER JOIN ProcessForm As processForm " +
                        "ON processForm.processType = processStep.processType " +
                        "WHERE inspection.id = ?",
                ProcessStepEntity::class.java,
                inspectionId
        ).map { steps ->
            steps.map {
                // The TypeToken keeps the generic element type, so Gson builds InstructionModel
                // objects and not raw maps.
                Gson().fromJson<List<InstructionModel>>(
                        it.stepsJson,
                        object : TypeToken<List<InstructionModel>>() {}.type
                ) as List<InstructionModel>
            }
        }
    }

    /**
     * Matches the step whose service is the inspection's service and whose type is the type
     * recorded for innerProcessHash on that inspection.
     */
    fun getStepsByInspectionHash(
            inspectionId: Long, innerProcessHash: String
    ): Observable<List<InstructionModel>> {
        // The null filter below makes a missing row complete with no item instead of emitting an
        // empty list.
        return dbClient.queryObject(
                "SELECT processStep.* " +
                        "FROM Inspection AS inspection " +
                        "INNER JOIN InspectionProcess AS inspectionProcess " +
                        "ON inspection.id = inspectionProcess.innerInspectionId " +
                        "INNER JOIN ProcessStep AS processStep " +
                        "ON processStep.serviceId = inspection.serviceId " +
                        "AND inspectionProcess.processType = processStep.processType " +
                        "WHERE inspection.Id = ? " +
                        "AND inspectionProcess.innerProcessHash = ?",
                ProcessStepEntity::class.java,
                inspectionId,
                innerProcessHash
        )
                .filter { it != null }
                .map {
                    Gson().fromJson<List<InstructionModel>>(
                            it!!.stepsJson,
                            object : TypeToken<List<InstructionModel>>() {}.type
                    ) as List<InstructionModel>
                }
    }

    /**
     * Same lookup as getStepsByInspectionHash, but without a fixed inspection: the hash alone
     * picks the InspectionProcess row and, through it, the inspection and service.
     */
    fun getStepsByHash(innerProcessHash: String): Observable<List<InstructionModel>> {
        return dbClient.queryObject(
                "SELECT processStep.* " +
                        "FROM ProcessStep AS processStep " +
                        "INNER JOIN Inspection AS inspection " +
                        "ON processStep.serviceId = inspection.serviceId " +
                        "INNER JOIN InspectionProcess AS inspectionProcess " +
                        "ON inspectionProcess.innerInspectionId = inspection.id " +
                        "AND inspectionProcess.processType = processStep.processType " +
                        "WHERE inspectionProcess.innerProcessHash = ?",
                ProcessStepEntity::class.java,
                innerProcessHash
        )
                .filter { it != null }
                .map {
                    Gson().fromJson<List<InstructionModel>>(
                            it!!.stepsJson,
                            object : TypeToken<List<InstructionModel>>() {}.type
                    ) as List<InstructionModel>
                }
    }

    /**
     * Drops every instruction whose isHidden() is true. When no step row exists for the type,
     * nothing is emitted at all.
     */
    fun getVisibleSteps(processType: String): Observable<List<InstructionModel>> {
        return getAllInstructions(processType)
                .map { instructions -> instructions.filter { !it.isHidden() } }
    }

    /**
     * Unlike the step lookups, a missing row here gives an empty list, so the stream always emits
     * once.
     */
    fun getFormsByInspection(
            inspectionId: Long,
            processType: String
    ): Observable<List<GroupModel>> {
        return dbClient.queryObject(
                "SELECT processForm.* " +
                        "FROM Inspection AS inspection " +
                        "INNER JOIN ProcessStep AS processStep " +
                        "ON processStep.serviceId = inspection.serviceId " +
                        "INNER JOIN ProcessForm As processForm " +
                        "ON processForm.processType = processStep.processType " +
                        "WHERE inspection.id = ? AND processForm.processType = ?",
                ProcessFormEntity::class.java,
                inspectionId, processType
        ).map { form ->
            if (form == null) {
                emptyList<GroupModel>()
            } else {
                Gson().fromJson<List<GroupModel>>(
                        form.formJson,
                        object : TypeToken<List<GroupModel>>() {}.type
                )
            }
        }
    }

    /**
     * Despite its name, the method takes an inspection id and finds the steps through that
     * inspection's serviceId.
     */
    fun getStepsByService(inspectionId: Long): Observable<List<ProcessStepEntity>> {
        return dbClient.queryObjects(
                "SELECT processStep.* " +
                        "FROM ProcessStep AS processStep " +
                        "INNER JOIN Inspection AS inspection " +
                        "ON inspection.serviceId = processStep.serviceId " +
                        "WHERE inspection.id = ?",
                ProcessStepEntity::class.java,
                inspectionId
        )
    }

    /**
     * Yields one type per step row of the service, in row order.
     */
    private fun getProcessTypesByService(serviceId: Long): Observable<List<String>> = dbClient
            .queryObjects(
                    "SELECT processStep.* " +
                            "FROM ProcessStep AS processStep " +
                            "WHERE processStep.serviceId = ?",
                    ProcessStepEntity::class.java,
                    serviceId
            )
            .map { steps -> steps.map { it.processType } }

    /**
     * Searches by type alone, across all services, and turns the form's JSON into groups, or into
     * an empty list when no form exists.
     */
    private fun getFormsByProcessType(processType: String): Observable<List<GroupModel>> = dbClient
            .queryObject(
                    "SELECT processForm.* " +
                            "FROM ProcessForm AS processForm " +
                            "WHERE processForm.processType = ?",
                    ProcessFormEntity::class.java,
                    processType
            )
            .map { form ->
                if (form == null) {
                    emptyList<GroupModel>()
                } else {
                    Gson().fromJson<List<GroupModel>>(
                            form.formJson,
                            object : TypeToken<List<GroupModel>>() {}.type
                    )
                }
            }

    /**
     * Returns every step row of the type, from any service; deleteMedia reads help images and
     * icons from them.
     */
    private fun getStepsByProcessType(processType: String): Observable<List<ProcessStepEntity>> =
            dbClient.queryObjects(
                    "SELECT processStep.* " +
                            "FROM ProcessStep AS processStep " +
                            "WHERE processStep.processType = ?",
                    ProcessStepEntity::class.java,
                    processType
            )

    /**
     * Takes a single row for the type and emits nothing when none exists, so callers that zip or
     * concat it see no item from this source.
     */
    private fun getAllInstructions(processType: String): Observable<List<InstructionModel>> = dbClient
            .queryObject(
                    "SELECT processStep.* " +
                            "FROM ProcessStep AS processStep " +
                            "WHERE processStep.processType = ?",
                    ProcessStepEntity::class.java,
                    processType
            )
            .filter { it != null }
            .map { step ->
                Gson().fromJson<List<InstructionModel>>(
                        step!!.stepsJson,
                        object : TypeToken<List<InstructionModel>>() {}.type
                ) as List<InstructionModel>
            }

    /**
     * The processId argument becomes the serviceId of each new step.
     */
    private fun insertProcessesWithLinks(
            processId: Long,
            processModels: List<ProcessModel>,
            processInstructions: Map<String, List<InstructionModel>>
    ): Observable<Boolean> {
        // links is filled as a side effect inside flatMap, so it is complete only after last() has
        // seen every insert finish; only then are the URLs registered.
        val links = mutableListOf<String>()
        return Observable.from(processModels)
                .flatMap { processModel ->
                    val instructions = processInstructions[processModel.processType] ?: emptyList()
                    // The form is written first, because the step needs the form's inserted id;
                    // when no id is returned, 0 is used.
                    val processForm = processModel.toProcessEntity()
                    links.addAll(getLinks(processModel, instructions))
                    // The step references the id under which its form was stored
                    dbClient.putObject(processForm)
                            .flatMap { response ->
                                dbClient.putObject(
                                        processModel.toServiceProcessEntity(
                                                response.insertedId() ?: 0L, instructions, processId
                                        )
                                )
                            }
                }
                .map { true }
                .last()
                .flatMap { mediaCacheRepository.registerUrls(links) }
    }


    /**
     * Stored forms and incoming models are paired by processType. The form ids select which stored
     * steps get updated.
     */
    private fun replaceProcesses(
            serviceId: Long,
            processFormEntities: List<ProcessFormEntity>,
            processModels: List<ProcessModel>,
            processInstructions: Map<String, List<InstructionModel>>
    ): Observable<Boolean> {
        // The form ids, joined by joinItems, are placed directly into the IN clause.
        val replaceSteps = dbClient.queryObjects(
                "SELECT * FROM ProcessStep WHERE processFormId IN (" +
                        "${joinItems(processFormEntities.map(ProcessFormEntity::id))})",
                ProcessStepEntity::class.java
        )
                .flatMap { steps ->
                    updateSteps(processModels, processInstructions, serviceId, steps)
                }
        // Each stored form is rewritten. A matching model gives a fresh entity that keeps the
        // stored id, so the put overwrites that row. Without a match, the stored form is written
        // back unchanged.
        val replaceForms = Observable.merge(
                processFormEntities.map { form ->
                    val processModel = processModels.find { it.processType == form.processType }
                    processModel?.toProcessEntity()?.apply { id = form.id } ?: form
                }.map { dbClient.putObject(it) }
        )
        // concat runs the step updates before the form writes, so stored forms are read before
        // they are overwritten. It emits one true per inner item, not a single true.
        return Observable.concat(replaceSteps, replaceForms).map { true }
    }

    /**
     * processId is the service id given to each rebuilt step. Each step keeps its id and
     * processFormId, so its row is overwritten in place.
     */
    private fun updateSteps(
            processModels: List<ProcessModel>,
            processInstructions: Map<String, List<InstructionModel>>,
            processId: Long,
            processStepEntities: List<ProcessStepEntity>
    ): Observable<Boolean> {
        // Holds one chain per step that has both a matching model and an instruction list; other
        // stored steps are left as they are.
        val insertSteps = mutableListOf<Observable<Boolean>>()
        processStepEntities.forEach { step ->
            val processModel = processModels.find { it.processType == step.processType }
            val instructionModels = processInstructions[step.processType]
            // Example: stored steps of types A and B with a model and instructions only for A give
            // a single update chain, for A.
            if (processModel != null && instructionModels != null) {
                val newStep = processModel.toServiceProcessEntity(
                        step.processFormId,
                        instructionModels,
                        processId
                ).apply { id = step.id }
                val oldIconLinks = mutableListOf<String>()
                val updatedIconLinks = mutableListOf<String>()
                // Parses the stored help JSON so that the old help images can be unregistered.
                val newOldLinks: List<HelpModel> = Gson().fromJson(
                        step.helpJson,
                        object : TypeToken<List<HelpModel>>() {}.type
                )
                // The old links start with the stored step's icon and help images. The zip below
                // adds form icons and the hint images of all stored instructions.
                step.icon?.let { oldIconLinks.add(it) }
                // Old links come from stored data and updated links from the incoming model, so
                // media shared by both is unregistered and then registered again.
                oldIconLinks.addAll(newOldLinks.map { it.image })
                // getLinks lists the new model's icon, help images, form icons and hint images.
                updatedIconLinks.addAll(getLinks(processModel, instructionModels))
                // Unregister the stored media, register the new one, then save the updated step
                insertSteps.add(
                        Observable.zip(
                                getFormsByProcessType(processModel.processType)
                                        .map { forms -> forms.map { it.icon } },
                                getAllInstructions(processModel.processType)
                                        .map { instructions -> instructions.map { instruction ->
                                            val links = instruction.hintImages ?: emptyList()
                                            // This mapper adds to oldIconLinks and yields Unit
                                            // values; the zip only uses it for the side effect and
                                            // its timing.
                                            oldIconLinks.addAll(links)
                                        } },
                                { formLinks, _ -> oldIconLinks.addAll(formLinks) }
                        )
                                .flatMap { mediaCacheRepository.unregisterUrls(oldIconLinks) }
                                .flatMap { mediaCacheRepository.registerUrls(updatedIconLinks) }
                                .flatMap { dbClient.putObject(newStep) }
                                .map { true }
                )
            }
        }
        // With no update chains, concat emits nothing and last() signals an error. onErrorReturn
        // turns that, and any failed update, into true.
        return Observable.concat(insertSteps).last().onErrorReturn { true }
    }

    /**
     * The ids are computed once and used by both deletes, so the forms and their steps are removed
     * as one set.
     */
    private fun deleteProcessForms(forms: List<ProcessFormEntity>): Observable<Boolean> {
        val ids = joinItems(forms.map(ProcessFormEntity::id))
        // Media is gathered before the deletes, because deleteMedia reads the very form and step
        // rows that are removed next.
        return deleteMedia(forms.map { it.processType })
                .flatMap {
                    // Neither delete reads the other table, since both match literal ids; concat
                    // still runs them one after another.
                    Observable.concat(
                            dbClient.queryRaw(
                                    "DELETE FROM ProcessForm " +
                                            "WHERE id IN ($ids)"
                            ),
                            dbClient.queryRaw(
                                    "DELETE FROM ProcessStep " +
                                            "WHERE processFormId IN ($ids)"
                            )
                    )
                }
                .map { true }
    }

    // Collects the media links of the given process types and unregisters them from the cache
    private fun deleteMedia(processTypes: List<String>): Observable<Boolean> = Observable
            .concat(
                    processTypes.map { processType ->
                        val links = mutableListOf<String>()
                        // Within one type, the three reads run in order and all add to the same
                        // links list before unregisterUrls receives it.
                        Observable.concat(
                                getFormsByProcessType(processType)
                                        .map { forms -> links.addAll(forms.map { it.icon }) },
                                getAllInstructions(processType)
                                        .map { instructions ->
                                            instructions.forEach { instruction ->
                                                val images = instruction.hintImages ?: emptyList()
                                                // A null hintImages adds nothing, so instructions
                                                // without hints give no links.
                                                links.addAll(images)
                                            }
                                        },
                                getStepsByProcessType(processType)
                                        .map { steps ->
                                            steps.forEach { step ->
                                                val helps: List<HelpModel> = Gson().fromJson(
                                                        step.helpJson,
                                                        object :
                                                                TypeToken<List<HelpModel>>() {}.type
                                                )
                                                // Step icons are optional and added only when
                                                // present; every help entry adds its image.
                                                step.icon?.let { links.add(it) }
                                                links.addAll(helps.map(HelpModel::image))
                                            }
                                        }
                        )
                                .last()
                                .onErrorReturn { true }
                                .flatMap {
                                    mediaCacheRepository.unregisterUrls(links)
                                }
                    }
            )
            .last()
            .onErrorReturn { true }

    /**
     * Only the type and the serialized forms go into the form entity; the rest of the model is
     * stored in the step.
     */
    private fun ProcessModel.toProcessEntity(): ProcessFormEntity = ProcessFormEntity.create(
            processType, Gson().toJson(forms)
    )

    /**
     * Boolean model values become 1 or 0 columns, and the lists become JSON.
     */
    private fun ProcessModel.toServiceProcessEntity(
            processFormId: Long,
            instructionModels: List<InstructionModel>,
            serviceId: Long
    ): ProcessStepEntity {
        // A single Gson instance serializes both the instruction list and the help list.
        val gson = Gson()
        // The arguments are passed by position, so their order must match the factory's parameter
        // order.
        return ProcessStepEntity.FACTORY.create(
                serviceId,
                processType,
                name,
                if (isMulti) 1 else 0,
                gson.toJson(instructionModels),
                icon,
                ord,
                gpsDemand,
                gpsDemandTimeoutMsec,
                gpsDemandError,
                if (gpsDemand != "none") 1 else 0,
                if (isShowHideHelp()) 1 else 0,
                if (isHideHelp()) 1 else 0,
                gson.toJson(helps),
                durationMaxSecs,
                nameFormula,
                processFormId,
                description,
                durationAvgSecs,
                multiAddDescription,
                addingDescription,
                endedTooltipFirst,
                endedTooltipMore,
                if (isHidden()) 1 else 0,
                getMin(),
                getSwitchEarlyAlertTitle(),
                getSwitchEarlyAlertText(),
                getWizardAlertTitle(),
                getWizardAlertText(),
                getWizardAlertBtnAddMore(),
                getWizardAlertBtnEnough(),
                getUndoneProcessesTitle(),
                getUndoneProcessesHint(),
                if (isStepsChoiceAllowed()) 1 else 0
        )
    }

    /**
     * Builds the media list in a fixed order: the process icon if present, the help images, the
     * form icons, then each instruction's hint images.
     */
    private fun getLinks(
            processModel: ProcessModel,
            instructionModels: List<InstructionModel>
    ): MutableList<String> {
        // Example: an icon, two helps, one form and one instruction with two hints give 1 + 2 + 1
        // + 2 = 6 links.
        val links = mutableListOf<String>()
        processModel.icon?.let { links.add(it) }
        links.addAll(processModel.helps.map { it.image })
        links.addAll(processModel.forms.map(GroupModel::icon))
        instructionModels.forEach { instruction ->
            val images = instruction.hintImages ?: emptyList()
            links.addAll(images)
        }
        return links
    }

    // Under the names interactor.ProcessOfflineInteractor calls them (offline)
    fun getProcessStepEntities(inspectionId: Long): Observable<List<ProcessStepEntity>> = getStepsByService(inspectionId)
    /**
     * Returns only the instructions that are not hidden for the type, from the single step row
     * looked up by type.
     */
    fun getInstructionsByType(processType: String): Observable<List<InstructionModel>> = getVisibleSteps(processType)
    fun getInstructionsByProcessHash(innerProcessHash: String): Observable<List<InstructionModel>> = getStepsByHash(innerProcessHash)
    fun getInstructions(inspectionId: Long, innerProcessHash: String): Observable<List<InstructionModel>> = getStepsByInspectionHash(inspectionId, innerProcessHash)
    fun getProcessSteps(inspectionId: Long, processType: String): Observable<List<GroupModel>> = getFormsByInspection(inspectionId, processType)
    /**
     * True only when the type's step has hideHelp set to 1.
     */
    fun isProcessHidden(processType: String): Observable<Boolean> = hasActiveStep(processType)
    /**
     * hidden is stored as hideHelp and active as showHideHelp. The result is false when no step
     * exists for the type.
     */
    fun updateProcessVisibility(hidden: Boolean, active: Boolean, processType: String): Observable<Boolean> = setStepFlags(hidden, active, processType)
}
