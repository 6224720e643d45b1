/*
 * Supplies InspectionsPresenter instances from ten providers, the widest set here. They cover the
 * session, authorization, the inspection and search interactors, offline processing and service
 * loading, a SendingPresenter, scheduler configuration, search variants and an
 * InspectionLoadingBus. create stores them without calling any. Each get() resolves all ten left
 * to right and constructs a new presenter. Several inputs are themselves built by other factories
 * here, such as InspectionInteractor and InspectionSearchInteractor, so one get() can trigger a
 * chain of constructions.
 */
package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.filter.SchedulerProvider;
import app.inspection2.AuthInteractor;
import app.inspection2.InspectionInteractor;
import app.inspection2.InspectionLoadingBus;
import app.inspection2.InspectionSearchInteractor;
import app.inspection2.InspectionsPresenter;
import app.inspection2.OfflineServicesLoader;
import app.inspection2.SearchVariantInteractor;
import app.inspection2.SendingPresenter;
import app.session.SessionManager;
import interactor.ProcessOfflineInteractor;

/**
 * Builds a new InspectionsPresenter on every get() from the providers it was created with (the
 * shape of a dagger factory; AppComponent's graph holds it, scoped or not).
 */
public final class InspectionsPresenter_Factory implements Factory<InspectionsPresenter> {
    private final Provider<SessionManager> appStateProvider;
    private final Provider<AuthInteractor> authorizationInteractorProvider;
    /**
     * Has the same type that InspectionInteractor_Factory builds, which itself needs an
     * InspectionSearchInteractor.
     */
    private final Provider<InspectionInteractor> inspectionInteractorProvider;
    private final Provider<ProcessOfflineInteractor> processOfflineInteractorProvider;
    private final Provider<SendingPresenter> unSentFileInteractorProvider;
    private final Provider<SchedulerProvider> presenterConfigurationProvider;
    /**
     * The presenter also receives an InspectionSearchInteractor directly. If this provider is
     * unscoped, it can be a different object from the one inside the InspectionInteractor.
     */
    private final Provider<InspectionSearchInteractor> inspectionSearchInteractorProvider;
    /**
     * Supplies a SearchVariantInteractor, passed eighth to the presenter.
     */
    private final Provider<SearchVariantInteractor> searchVariantsInteractorProvider;
    private final Provider<OfflineServicesLoader> serviceInteractorProvider;
    /**
     * Supplies the InspectionLoadingBus. Whether separate presenters observe the same bus depends
     * on how this provider is scoped.
     */
    private final Provider<InspectionLoadingBus> inspectionsProviderRxBusProvider;

    private InspectionsPresenter_Factory(Provider<SessionManager> appStateProvider, Provider<AuthInteractor> authorizationInteractorProvider, Provider<InspectionInteractor> inspectionInteractorProvider, Provider<ProcessOfflineInteractor> processOfflineInteractorProvider, Provider<SendingPresenter> unSentFileInteractorProvider, Provider<SchedulerProvider> presenterConfigurationProvider, Provider<InspectionSearchInteractor> inspectionSearchInteractorProvider, Provider<SearchVariantInteractor> searchVariantsInteractorProvider, Provider<OfflineServicesLoader> serviceInteractorProvider, Provider<InspectionLoadingBus> inspectionsProviderRxBusProvider) {
        this.appStateProvider = appStateProvider;
        this.authorizationInteractorProvider = authorizationInteractorProvider;
        this.inspectionInteractorProvider = inspectionInteractorProvider;
        this.processOfflineInteractorProvider = processOfflineInteractorProvider;
        this.unSentFileInteractorProvider = unSentFileInteractorProvider;
        this.presenterConfigurationProvider = presenterConfigurationProvider;
        this.inspectionSearchInteractorProvider = inspectionSearchInteractorProvider;
        this.searchVariantsInteractorProvider = searchVariantsInteractorProvider;
        this.serviceInteractorProvider = serviceInteractorProvider;
        this.inspectionsProviderRxBusProvider = inspectionsProviderRxBusProvider;
    }

    @Override
    public InspectionsPresenter get() {
        // All ten argument types are distinct, so the compiler checks the positional order. If any
        // provider throws, the remaining ones are not queried and no presenter is built.
        return new InspectionsPresenter(appStateProvider.get(), authorizationInteractorProvider.get(), inspectionInteractorProvider.get(), processOfflineInteractorProvider.get(), unSentFileInteractorProvider.get(), presenterConfigurationProvider.get(), inspectionSearchInteractorProvider.get(), searchVariantsInteractorProvider.get(), serviceInteractorProvider.get(), inspectionsProviderRxBusProvider.get());
    }

    /**
     * Stores the ten providers in the given order. Each is called only from get(), not here.
     */
    public static InspectionsPresenter_Factory create(Provider<SessionManager> appStateProvider, Provider<AuthInteractor> authorizationInteractorProvider, Provider<InspectionInteractor> inspectionInteractorProvider, Provider<ProcessOfflineInteractor> processOfflineInteractorProvider, Provider<SendingPresenter> unSentFileInteractorProvider, Provider<SchedulerProvider> presenterConfigurationProvider, Provider<InspectionSearchInteractor> inspectionSearchInteractorProvider, Provider<SearchVariantInteractor> searchVariantsInteractorProvider, Provider<OfflineServicesLoader> serviceInteractorProvider, Provider<InspectionLoadingBus> inspectionsProviderRxBusProvider) {
        return new InspectionsPresenter_Factory(appStateProvider, authorizationInteractorProvider, inspectionInteractorProvider, processOfflineInteractorProvider, unSentFileInteractorProvider, presenterConfigurationProvider, inspectionSearchInteractorProvider, searchVariantsInteractorProvider, serviceInteractorProvider, inspectionsProviderRxBusProvider);
    }
}
