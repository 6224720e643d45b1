/*
 * Turns persisted pending-query records into runnable step objects: each create method reads the
 * record's queryType string and picks a concrete InspectionStep subclass, handing it the record
 * plus the repositories and interactors it needs. There is one method per family of record
 * (network, process meta, process, notification, settings), and the same string can mean different
 * steps in different families, as "meta" does. InspectionStepFactory holds the interactors and
 * forwards its calls to these methods. A type string that no branch lists yields null, which every
 * caller has to handle.
 */
package app.inspection.step

import app.inspection2.LanguageSettings2
import app.inspection2.NotificationStatusReporter
import app.inspection.sync.CreateGhostProcessNetworkQuery
import app.inspection.sync.CreateInspectionNetworkQuery
import app.inspection.sync.CreateInspectionRequests
import app.inspection.sync.CreateProcessNetworkQuery
import app.inspection.sync.EndInspectionStep
import app.inspection.sync.InspectionNetworkSubmitUseCase
import app.inspection.sync.InspectionNetworkUpdateUseCase
import app.inspection.sync.InspectionProcessCompleteUseCase
import app.inspection.sync.InspectionProcessGhostUseCase
import app.inspection.sync.InspectionProcessMetaUseCase
import app.inspection.sync.InspectionProcessRefreshUseCase
import app.inspection.sync.InspectionProcessSubmitUseCase
import app.inspection.sync.MetaStep
import app.inspection.sync.NewInspectionSubmitUseCase
import app.inspection.sync.NewStateNotificationStep
import app.inspection.sync.NextInstructionAfterMultiStep
import app.inspection.sync.PostSettings
import app.inspection.sync.ResumeProcessNetworkQuery
import app.inspection.sync.SendInspectionProcess
import app.inspection.sync.SendNewInspection
import app.inspection.sync.SendProcessHash
import app.inspection.sync.SendUnsentProcess
import app.inspection.sync.SetStepNetworkQuery
import app.inspection.sync.SyncInspectionProcess
import rx.Observable

/**
 * Common base for every step built below; its one abstract member is the availability stream, so
 * code holding any step can use it through this type alone.
 */
abstract class InspectionStep {
    /**
     * Each step reports its availability as an Observable stream of Boolean values.
     */
    abstract fun observeAvailability() : Observable<Boolean>

    // Maps a stored query's type to its step; unknown types give null.
    companion object Factory {
        // Builds steps for records about a whole inspection. Every branch gets the record and the
        // network query repository. Only "inspection_form_approval_commit" and "complete_process"
        // also receive the process repository, and only "complete_process" is given
        // processInteractor instead of newInspectionInteractor.
        fun createNetworkStep(
                inspectionNetworkQueryEntity: app.storage.InspectionNetworkQueryEntity,
                inspectionNetworkQueryRepository: app.inspection.InspectionNetworkQueryRepository,
                newInspectionInteractor: app.inspection2.InspectionRepository,
                processInteractor: app.inspection2.InspectionRepository2,
                inspectionNeProcessNetworkQueryRepository: app.inspection.InspectionProcessRepository): InspectionStep? {
            // Matching is an exact, case-sensitive string comparison. A type such as
            // "New_Inspection", or "new_inspection" with a trailing space, falls through to else
            // and produces null.
            return when (inspectionNetworkQueryEntity.queryType) {
                "new_inspection" -> CreateInspectionRequests(inspectionNetworkQueryEntity, inspectionNetworkQueryRepository, newInspectionInteractor)
                "new_inspection_form" -> NewInspectionSubmitUseCase(inspectionNetworkQueryEntity, inspectionNetworkQueryRepository, newInspectionInteractor)
                "inspection_form_approval_commit" -> CreateInspectionNetworkQuery(inspectionNetworkQueryEntity, inspectionNetworkQueryRepository, inspectionNeProcessNetworkQueryRepository, newInspectionInteractor)
                "end_inspection" -> EndInspectionStep(inspectionNetworkQueryEntity, inspectionNetworkQueryRepository, newInspectionInteractor)
                "inspection_not_possible" -> SendNewInspection(inspectionNetworkQueryEntity, inspectionNetworkQueryRepository, newInspectionInteractor)
                "complete_process" -> InspectionNetworkUpdateUseCase(inspectionNetworkQueryEntity, inspectionNetworkQueryRepository, inspectionNeProcessNetworkQueryRepository, processInteractor)
                else -> null
            }
        }

        // Only one type is recognised here. This "meta" yields InspectionProcessMetaUseCase, while
        // the same string on a process record in createProcessStep yields MetaStep.
        fun createMetaStep(inspectionProcessMetaNetworkQueryEntity: app.storage.InspectionProcessMetaNetworkQueryEntity,
                           inspectionProcessNetworkQueryRepository: app.inspection.InspectionProcessRepository,
                           processInteractor: app.inspection2.InspectionRepository2): InspectionStep? {
            return when (inspectionProcessMetaNetworkQueryEntity.queryType) {
                "meta" -> InspectionProcessMetaUseCase(inspectionProcessMetaNetworkQueryEntity, inspectionProcessNetworkQueryRepository, processInteractor)
                else -> null
            }
        }

        // Unlike the other methods, this one takes the repository before the record. Only
        // "new_process", "resume_process" and "suspend_process_step" also receive the network
        // query repository; every other branch gets just the record, the process repository and
        // processInteractor.
        fun createProcessStep(inspectionNetworkQueryRepository: app.inspection.InspectionNetworkQueryRepository,
                              inspectionProcessNetworkQueryEntity: app.storage.InspectionProcessNetworkQueryEntity,
                              inspectionProcessNetworkQueryRepository: app.inspection.InspectionProcessRepository,
                              processInteractor: app.inspection2.InspectionRepository2): InspectionStep? {
            // Two strings share one step class: "file_step" and "unsent_file" both build
            // SendInspectionProcess with identical arguments, so a change to that class affects
            // both query types.
            return when (inspectionProcessNetworkQueryEntity.queryType) {
                "file_step" -> SendInspectionProcess(inspectionProcessNetworkQueryEntity, inspectionProcessNetworkQueryRepository, processInteractor)
                "meta" -> MetaStep(inspectionProcessNetworkQueryEntity, inspectionProcessNetworkQueryRepository, processInteractor)
                "reset_process" -> SendUnsentProcess(inspectionProcessNetworkQueryEntity, inspectionProcessNetworkQueryRepository, processInteractor)
                "new_process" -> SyncInspectionProcess(inspectionNetworkQueryRepository, inspectionProcessNetworkQueryEntity, inspectionProcessNetworkQueryRepository, processInteractor)
                "process_not_possible" -> InspectionProcessSubmitUseCase(inspectionProcessNetworkQueryEntity, inspectionProcessNetworkQueryRepository, processInteractor)
                "video_step" -> InspectionProcessGhostUseCase(inspectionProcessNetworkQueryEntity, inspectionProcessNetworkQueryRepository, processInteractor)
                "edit_form_process" -> SendProcessHash(inspectionProcessNetworkQueryEntity, inspectionProcessNetworkQueryRepository, processInteractor)
                "resume_process" -> ResumeProcessNetworkQuery(inspectionNetworkQueryRepository, inspectionProcessNetworkQueryEntity, inspectionProcessNetworkQueryRepository, processInteractor)
                "process_possible" -> InspectionProcessCompleteUseCase(inspectionProcessNetworkQueryEntity, inspectionProcessNetworkQueryRepository, processInteractor)
                "suspend_process_step" -> InspectionNetworkSubmitUseCase(inspectionNetworkQueryRepository, inspectionProcessNetworkQueryEntity, inspectionProcessNetworkQueryRepository, processInteractor)
                "video_step_meta" -> CreateProcessNetworkQuery(inspectionProcessNetworkQueryEntity, inspectionProcessNetworkQueryRepository, processInteractor)
                "background_video_meta" -> CreateGhostProcessNetworkQuery(inspectionProcessNetworkQueryEntity, inspectionProcessNetworkQueryRepository, processInteractor)
                "next_instruction_after_multi" -> NextInstructionAfterMultiStep(inspectionProcessNetworkQueryEntity, inspectionProcessNetworkQueryRepository, processInteractor)
                "hide_step_hint" -> InspectionProcessRefreshUseCase(inspectionProcessNetworkQueryEntity, inspectionProcessNetworkQueryRepository, processInteractor)
                "unsent_file" -> SendInspectionProcess(inspectionProcessNetworkQueryEntity, inspectionProcessNetworkQueryRepository, processInteractor)
                else -> null
            }
        }

        // The step's constructor takes the notification interactor before the two repositories,
        // which is a different order from this method's own parameters.
        fun createNotificationStep(notificationNetworkQueryEntity: app.storage.NotificationNetworkQueryEntity,
                                   notificationRepository: app.inspection.NotificationRepository,
                                   notificationNetworkQueryRepository: app.inspection.NotificationNetworkQueryRepository,
                                   notificationInteractor: NotificationStatusReporter): InspectionStep? {
            return when (notificationNetworkQueryEntity.queryType) {
                "new_state" -> NewStateNotificationStep(notificationNetworkQueryEntity, notificationInteractor, notificationRepository, notificationNetworkQueryRepository)
                else -> null
            }
        }

        // Each call constructs a fresh step, as in the other methods here; nothing is cached, so
        // two calls with the same record give two distinct objects.
        fun createSettingsStep(settingsNetworkQueryEntity: app.storage.SettingsNetworkQueryEntity,
                               settingsNetworkQueryRepository: app.inspection.SettingsNetworkQueryRepository,
                               settingsInteractor: LanguageSettings2,
                               processInteractor: app.inspection2.InspectionRepository2): InspectionStep? {
            // The two settings types take different collaborators: "language" gets
            // settingsInteractor while "step_hints_toggle" gets processInteractor, so callers must
            // supply both even though each step uses only one.
            return when (settingsNetworkQueryEntity.queryType) {
                "language" -> PostSettings(settingsNetworkQueryEntity, settingsNetworkQueryRepository, settingsInteractor)
                "step_hints_toggle" -> SetStepNetworkQuery(settingsNetworkQueryEntity, settingsNetworkQueryRepository, processInteractor)
                else -> null
            }
        }
    }
}
