/*
 * Supplies InspectionFlowController instances, which take the widest set of inputs among the
 * factories here: nine providers covering offline inspection creation, the request model,
 * features, inspections, offline processing, company sync, service loading, process steps and
 * sending. create stores the providers untouched. get() resolves each one in turn and passes the
 * results positionally to the controller's constructor. Because several of these inputs are
 * themselves built by other factories here (for example InspectionFeatureInteractor and
 * InspectionInteractor), one get() can start a chain of constructions further down the graph.
 */
package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.inspection.ProcessRepository;
import app.inspection.flow.InspectionFlowController;
import app.inspection2.CompanySyncInteractor;
import app.inspection2.InspectionFeatureInteractor;
import app.inspection2.InspectionInteractor;
import app.inspection2.NewInspectionOfflineInteractor;
import app.inspection2.OfflineServicesLoader;
import app.inspection2.SenderManager;
import app.model.NewInspectionRequestModel;
import interactor.ProcessOfflineInteractor;

/**
 * Builds a new InspectionFlowController on every get() from the providers it was created with (the
 * shape of a dagger factory; AppComponent's graph holds it, scoped or not).
 */
public final class InspectionFlowController_Factory implements Factory<InspectionFlowController> {
    private final Provider<NewInspectionOfflineInteractor> newInspectionOfflineInteractorProvider;
    /**
     * Supplies a NewInspectionRequestModel, which is a model rather than an interactor. Whether
     * successive controllers see the same request model depends on how this provider is scoped.
     */
    private final Provider<NewInspectionRequestModel> requestModelProvider;
    /**
     * Has the same type that InspectionFeatureInteractor_Factory builds. If it is backed by that
     * factory, each controller gets its own feature interactor along with that interactor's five
     * dependencies.
     */
    private final Provider<InspectionFeatureInteractor> featuresInteractorProvider;
    private final Provider<InspectionInteractor> inspectionInteractorProvider;
    /**
     * Also required by InspectionFeatureInteractor. The controller receives it directly and also,
     * possibly as a different object, inside the feature interactor.
     */
    private final Provider<ProcessOfflineInteractor> processOfflineInteractorProvider;
    private final Provider<CompanySyncInteractor> companyInteractorProvider;
    private final Provider<OfflineServicesLoader> serviceInteractorProvider;
    /**
     * Supplies a ProcessRepository, the same type that InspectionProcessService_Factory takes.
     */
    private final Provider<ProcessRepository> processStepRepositoryProvider;
    private final Provider<SenderManager> senderManagerProvider;

    private InspectionFlowController_Factory(Provider<NewInspectionOfflineInteractor> newInspectionOfflineInteractorProvider, Provider<NewInspectionRequestModel> requestModelProvider, Provider<InspectionFeatureInteractor> featuresInteractorProvider, Provider<InspectionInteractor> inspectionInteractorProvider, Provider<ProcessOfflineInteractor> processOfflineInteractorProvider, Provider<CompanySyncInteractor> companyInteractorProvider, Provider<OfflineServicesLoader> serviceInteractorProvider, Provider<ProcessRepository> processStepRepositoryProvider, Provider<SenderManager> senderManagerProvider) {
        this.newInspectionOfflineInteractorProvider = newInspectionOfflineInteractorProvider;
        this.requestModelProvider = requestModelProvider;
        this.featuresInteractorProvider = featuresInteractorProvider;
        this.inspectionInteractorProvider = inspectionInteractorProvider;
        this.processOfflineInteractorProvider = processOfflineInteractorProvider;
        this.companyInteractorProvider = companyInteractorProvider;
        this.serviceInteractorProvider = serviceInteractorProvider;
        this.processStepRepositoryProvider = processStepRepositoryProvider;
        this.senderManagerProvider = senderManagerProvider;
    }

    @Override
    public InspectionFlowController get() {
        // All nine argument types are distinct, so swapping two arguments here would fail to
        // compile rather than wire them wrongly. If any provider throws, the providers after it
        // are not queried.
        return new InspectionFlowController(newInspectionOfflineInteractorProvider.get(), requestModelProvider.get(), featuresInteractorProvider.get(), inspectionInteractorProvider.get(), processOfflineInteractorProvider.get(), companyInteractorProvider.get(), serviceInteractorProvider.get(), processStepRepositoryProvider.get(), senderManagerProvider.get());
    }

    /**
     * Stores the nine providers in the order given; none is called and none is checked for null at
     * this point.
     */
    public static InspectionFlowController_Factory create(Provider<NewInspectionOfflineInteractor> newInspectionOfflineInteractorProvider, Provider<NewInspectionRequestModel> requestModelProvider, Provider<InspectionFeatureInteractor> featuresInteractorProvider, Provider<InspectionInteractor> inspectionInteractorProvider, Provider<ProcessOfflineInteractor> processOfflineInteractorProvider, Provider<CompanySyncInteractor> companyInteractorProvider, Provider<OfflineServicesLoader> serviceInteractorProvider, Provider<ProcessRepository> processStepRepositoryProvider, Provider<SenderManager> senderManagerProvider) {
        return new InspectionFlowController_Factory(newInspectionOfflineInteractorProvider, requestModelProvider, featuresInteractorProvider, inspectionInteractorProvider, processOfflineInteractorProvider, companyInteractorProvider, serviceInteractorProvider, processStepRepositoryProvider, senderManagerProvider);
    }
}
