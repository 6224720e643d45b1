/*
 * Supplies InspectionInteractor instances from five providers: the network client, the StorIO
 * database client, the SessionManager, a FilterRequest and an InspectionSearchInteractor. create
 * stores the providers without calling them. Each get() resolves them in order and constructs a
 * new interactor. InspectionFlowController_Factory and InspectionsPresenter_Factory both take a
 * provider of this type.
 */
package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.database.StorIoDbClient;
import app.inspection2.InspectionInteractor;
import app.inspection2.InspectionSearchInteractor;
import app.model.request.FilterRequest;
import app.network.NetworkClient;
import app.session.SessionManager;

/**
 * Builds a new InspectionInteractor on every get() from the providers it was created with (the
 * shape of a dagger factory; AppComponent's graph holds it, scoped or not).
 */
public final class InspectionInteractor_Factory implements Factory<InspectionInteractor> {
    private final Provider<NetworkClient> networkClientProvider;
    private final Provider<StorIoDbClient> dbClientProvider;
    private final Provider<SessionManager> appStateProvider;
    /**
     * Supplies a FilterRequest. How long one filter is reused across interactors depends on the
     * provider's scoping, not on this class.
     */
    private final Provider<FilterRequest> filterRequestProvider;
    /**
     * Has the same type that InspectionSearchInteractor_Factory builds, which in turn needs an
     * InspectionSearchRepository and through it the database client.
     */
    private final Provider<InspectionSearchInteractor> searchInteractorProvider;

    private InspectionInteractor_Factory(Provider<NetworkClient> networkClientProvider, Provider<StorIoDbClient> dbClientProvider, Provider<SessionManager> appStateProvider, Provider<FilterRequest> filterRequestProvider, Provider<InspectionSearchInteractor> searchInteractorProvider) {
        this.networkClientProvider = networkClientProvider;
        this.dbClientProvider = dbClientProvider;
        this.appStateProvider = appStateProvider;
        this.filterRequestProvider = filterRequestProvider;
        this.searchInteractorProvider = searchInteractorProvider;
    }

    @Override
    public InspectionInteractor get() {
        // Every call creates a new interactor. Any shared state across interactors comes only from
        // the providers returning the same objects.
        return new InspectionInteractor(networkClientProvider.get(), dbClientProvider.get(), appStateProvider.get(), filterRequestProvider.get(), searchInteractorProvider.get());
    }

    public static InspectionInteractor_Factory create(Provider<NetworkClient> networkClientProvider, Provider<StorIoDbClient> dbClientProvider, Provider<SessionManager> appStateProvider, Provider<FilterRequest> filterRequestProvider, Provider<InspectionSearchInteractor> searchInteractorProvider) {
        return new InspectionInteractor_Factory(networkClientProvider, dbClientProvider, appStateProvider, filterRequestProvider, searchInteractorProvider);
    }
}
