package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.database.StorIoDbClient;
import app.inspection.SearchVariantRepository;
import app.session.SessionManager;

/**
 * Builds a new SearchVariantRepository on every get() from the providers it was created with (the
 * shape of a dagger factory; AppComponent's graph holds it, scoped or not).
 */
public final class SearchVariantRepository_Factory implements Factory<SearchVariantRepository> {
    private final Provider<StorIoDbClient> dbClientProvider;
    private final Provider<SessionManager> appStateProvider;

    private SearchVariantRepository_Factory(Provider<StorIoDbClient> dbClientProvider, Provider<SessionManager> appStateProvider) {
        this.dbClientProvider = dbClientProvider;
        this.appStateProvider = appStateProvider;
    }

    @Override
    public SearchVariantRepository get() {
        return new SearchVariantRepository(dbClientProvider.get(), appStateProvider.get());
    }

    public static SearchVariantRepository_Factory create(Provider<StorIoDbClient> dbClientProvider, Provider<SessionManager> appStateProvider) {
        return new SearchVariantRepository_Factory(dbClientProvider, appStateProvider);
    }
}
