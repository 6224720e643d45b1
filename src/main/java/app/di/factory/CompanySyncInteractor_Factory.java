/*
 * Builds a CompanySyncInteractor by constructor injection from a NetworkClient, SessionManager,
 * ServiceCompanyRepository and MediaCacheRepository. The four providers are resolved each time
 * get() runs, in argument order, and a fresh interactor is returned per call; the factory holds
 * only the providers, never a built object.
 */
package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.inspection.MediaCacheRepository;
import app.inspection.ServiceCompanyRepository;
import app.inspection2.CompanySyncInteractor;
import app.network.NetworkClient;
import app.session.SessionManager;

/**
 * Builds a new CompanySyncInteractor on every get() from the providers it was created with (the
 * shape of a dagger factory; AppComponent's graph holds it, scoped or not).
 */
public final class CompanySyncInteractor_Factory implements Factory<CompanySyncInteractor> {
    private final Provider<NetworkClient> networkClientProvider;
    private final Provider<SessionManager> appStateProvider;
    private final Provider<ServiceCompanyRepository> companyRepositoryProvider;
    private final Provider<MediaCacheRepository> mediaCacheRepositoryProvider;

    private CompanySyncInteractor_Factory(Provider<NetworkClient> networkClientProvider, Provider<SessionManager> appStateProvider, Provider<ServiceCompanyRepository> companyRepositoryProvider, Provider<MediaCacheRepository> mediaCacheRepositoryProvider) {
        this.networkClientProvider = networkClientProvider;
        this.appStateProvider = appStateProvider;
        this.companyRepositoryProvider = companyRepositoryProvider;
        this.mediaCacheRepositoryProvider = mediaCacheRepositoryProvider;
    }

    @Override
    public CompanySyncInteractor get() {
        // A failing provider aborts construction with its exception, after any providers to its
        // left have already been resolved.
        return new CompanySyncInteractor(networkClientProvider.get(), appStateProvider.get(), companyRepositoryProvider.get(), mediaCacheRepositoryProvider.get());
    }

    /**
     * The only public way to build this factory; it stores the providers without calling them, so
     * nothing is resolved until get().
     */
    public static CompanySyncInteractor_Factory create(Provider<NetworkClient> networkClientProvider, Provider<SessionManager> appStateProvider, Provider<ServiceCompanyRepository> companyRepositoryProvider, Provider<MediaCacheRepository> mediaCacheRepositoryProvider) {
        return new CompanySyncInteractor_Factory(networkClientProvider, appStateProvider, companyRepositoryProvider, mediaCacheRepositoryProvider);
    }
}
