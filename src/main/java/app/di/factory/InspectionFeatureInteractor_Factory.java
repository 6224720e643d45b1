/*
 * Supplies InspectionFeatureInteractor instances from five stored providers: two repositories from
 * app.inspection, the SessionManager, an InspectionInteractor and a ProcessOfflineInteractor.
 * create only stores the providers. Each get() resolves all five and constructs a new interactor,
 * so the dependencies are looked up per call rather than when the factory is created.
 * InspectionFlowController_Factory takes a provider of this same type as one of its inputs.
 */
package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.inspection.ServiceFeatureRepository;
import app.inspection.StatusRepository;
import app.inspection2.InspectionFeatureInteractor;
import app.inspection2.InspectionInteractor;
import app.session.SessionManager;
import interactor.ProcessOfflineInteractor;

/**
 * Builds a new InspectionFeatureInteractor on every get() from the providers it was created with (the
 * shape of a dagger factory; AppComponent's graph holds it, scoped or not).
 */
public final class InspectionFeatureInteractor_Factory implements Factory<InspectionFeatureInteractor> {
    private final Provider<StatusRepository> statusRepositoryProvider;
    private final Provider<ServiceFeatureRepository> serviceFeatureRepositoryProvider;
    /**
     * Supplies the SessionManager, which get() passes as the third constructor argument.
     */
    private final Provider<SessionManager> appStateProvider;
    private final Provider<InspectionInteractor> inspectionInteractorProvider;
    /**
     * ProcessOfflineInteractor is also an input of InspectionFlowController_Factory, so an
     * unscoped provider here could give the controller and its feature interactor different
     * objects.
     */
    private final Provider<ProcessOfflineInteractor> processOfflineInteractorProvider;

    private InspectionFeatureInteractor_Factory(Provider<StatusRepository> statusRepositoryProvider, Provider<ServiceFeatureRepository> serviceFeatureRepositoryProvider, Provider<SessionManager> appStateProvider, Provider<InspectionInteractor> inspectionInteractorProvider, Provider<ProcessOfflineInteractor> processOfflineInteractorProvider) {
        this.statusRepositoryProvider = statusRepositoryProvider;
        this.serviceFeatureRepositoryProvider = serviceFeatureRepositoryProvider;
        this.appStateProvider = appStateProvider;
        this.inspectionInteractorProvider = inspectionInteractorProvider;
        this.processOfflineInteractorProvider = processOfflineInteractorProvider;
    }

    @Override
    public InspectionFeatureInteractor get() {
        // Nothing here caches the result, so every call returns a distinct interactor. Sharing one
        // instance can only come from how this factory's own provider is held.
        return new InspectionFeatureInteractor(statusRepositoryProvider.get(), serviceFeatureRepositoryProvider.get(), appStateProvider.get(), inspectionInteractorProvider.get(), processOfflineInteractorProvider.get());
    }

    public static InspectionFeatureInteractor_Factory create(Provider<StatusRepository> statusRepositoryProvider, Provider<ServiceFeatureRepository> serviceFeatureRepositoryProvider, Provider<SessionManager> appStateProvider, Provider<InspectionInteractor> inspectionInteractorProvider, Provider<ProcessOfflineInteractor> processOfflineInteractorProvider) {
        return new InspectionFeatureInteractor_Factory(statusRepositoryProvider, serviceFeatureRepositoryProvider, appStateProvider, inspectionInteractorProvider, processOfflineInteractorProvider);
    }
}
