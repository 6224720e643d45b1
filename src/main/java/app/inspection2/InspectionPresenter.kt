/*
 * Declares a presenter that adds no members of its own, so all of its behaviour comes from
 * SendingPresenter. That base class receives the schedulers, network client, session, the system,
 * storage and connectivity interactors, the log and size helpers, the repository, the strings and
 * the message bus.
 */
package app.inspection2

import app.di.MessageBus
import app.filter.SchedulerProvider
import app.inspection.InspectionProcessRepository
import app.inspection.InspectionRepository
import app.network.NetworkClient
import app.session.SessionManager

/**
 * The arguments are forwarded to SendingPresenter by position in the order shown, so any change to
 * either parameter list has to keep the two lists matched; metricsReporter is the only nullable
 * argument.
 */
class InspectionPresenter(
        private val inspectionProcessNetworkQueryRepository: InspectionProcessRepository,
        private val presenterConfiguration: SchedulerProvider,
        private val networkClient: NetworkClient,
        private val appState: SessionManager,
        private val systemInteractor: SystemInteractor,
        private val databaseInteractor: UnsentDataSync,
        private val connectivityInteractor: ConnectivityChecker,
        private val filePathInteractor: GalleryFileStorage,
        private val metricsReporter: MetricsReporter?,
        private val logInteractor: LogInteractor,
        private val progressInteractor: SizeCalculator,
        private val inspectionRepository: InspectionRepository,
        private val resourceProvider: LocalizedStrings,
        private val rxBus: MessageBus
) : SendingPresenter(presenterConfiguration, networkClient, appState, systemInteractor, databaseInteractor,
        connectivityInteractor, filePathInteractor, metricsReporter, logInteractor, progressInteractor, inspectionRepository,
        resourceProvider, rxBus) {

}
