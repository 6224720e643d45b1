/*
 * Holds the interactors and repository that step construction needs, so callers pass only a query
 * record and the repositories tied to it. Most methods forward to the matching
 * InspectionStep.Factory method and reorder arguments where that method's order differs.
 * createMultiMetaStep is the exception: it builds a MetaProcessSyncNetworkQuery directly from a
 * list of meta records and its return type is non-null.
 */
package app.inspection.step

import app.inspection2.LanguageSettings2
import app.inspection2.NotificationStatusReporter
import app.inspection.sync.MetaProcessSyncNetworkQuery

class InspectionStepFactory(private val newInspectionInteractor: app.inspection2.InspectionRepository,
                            private val processInteractor: app.inspection2.InspectionRepository2,
                            private val settingsInteractor: LanguageSettings2,
                            private val inspectionRepository: app.inspection.InspectionRepository,
                            private val notificationInteractor: NotificationStatusReporter) {
    /**
     * The processInteractor parameter shadows the constructor property of the same name, so the
     * argument given here, not the stored one, reaches the step.
     */
    fun createNetworkStep(inspectionNetworkQueryEntity: app.storage.InspectionNetworkQueryEntity,
                          inspectionNetworkQueryRepository: app.inspection.InspectionNetworkQueryRepository,
                          inspectionProcessNetworkQueryRepository: app.inspection.InspectionProcessRepository,
                          processInteractor: app.inspection2.InspectionRepository2): InspectionStep? {
        return InspectionStep.Factory.createNetworkStep(inspectionNetworkQueryEntity, inspectionNetworkQueryRepository, newInspectionInteractor, processInteractor, inspectionProcessNetworkQueryRepository)
    }

    fun createMetaStep(inspectionProcessMetaNetworkQueryEntity: app.storage.InspectionProcessMetaNetworkQueryEntity,
                       inspectionProcessNetworkQueryRepository: app.inspection.InspectionProcessRepository): InspectionStep? {
        return InspectionStep.Factory.createMetaStep(inspectionProcessMetaNetworkQueryEntity, inspectionProcessNetworkQueryRepository, processInteractor)
    }

    fun createProcessStep(inspectionProcessNetworkQueryEntity: app.storage.InspectionProcessNetworkQueryEntity,
                          inspectionNetworkQueryRepository: app.inspection.InspectionNetworkQueryRepository,
                          inspectionProcessNetworkQueryRepository: app.inspection.InspectionProcessRepository
    ): InspectionStep? {
        // The record arrives first here but is passed second, because the companion method takes
        // the network query repository first.
        return InspectionStep.Factory.createProcessStep(inspectionNetworkQueryRepository, inspectionProcessNetworkQueryEntity, inspectionProcessNetworkQueryRepository, processInteractor)
    }

    /**
     * Batches several meta records into one step without looking at their queryType, unlike
     * createMetaStep. It is also the only method that uses inspectionRepository.
     */
    fun createMultiMetaStep(inspectionProcessMetaNetworkQueryEntities: MutableList<app.storage.InspectionProcessMetaNetworkQueryEntity>,
                       inspectionProcessNetworkQueryRepository: app.inspection.InspectionProcessRepository): InspectionStep {
        return MetaProcessSyncNetworkQuery(inspectionProcessMetaNetworkQueryEntities, inspectionRepository, inspectionProcessNetworkQueryRepository, processInteractor)
    }

    /**
     * notificationInteractor comes from the constructor; the caller provides only the record and
     * the two notification repositories.
     */
    fun createNotificationStep(notificationNetworkQueryEntity: app.storage.NotificationNetworkQueryEntity,
                               notificationRepository: app.inspection.NotificationRepository,
                               notificationNetworkQueryRepository: app.inspection.NotificationNetworkQueryRepository): InspectionStep? {
        return InspectionStep.Factory.createNotificationStep(notificationNetworkQueryEntity, notificationRepository, notificationNetworkQueryRepository, notificationInteractor)
    }

    /**
     * Both settingsInteractor and processInteractor come from the constructor, since the companion
     * needs each of them for one of its two settings types.
     */
    fun createSettingsStep(settingsNetworkQueryEntity: app.storage.SettingsNetworkQueryEntity,
                           settingsNetworkQueryRepository: app.inspection.SettingsNetworkQueryRepository): InspectionStep? {
        return InspectionStep.Factory.createSettingsStep(settingsNetworkQueryEntity, settingsNetworkQueryRepository, settingsInteractor, processInteractor)
    }
}
