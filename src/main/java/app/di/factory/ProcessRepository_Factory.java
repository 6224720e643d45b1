package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.database.StorIoDbClient;
import app.inspection.MediaCacheRepository;
import app.inspection.ProcessRepository;

/**
 * Builds a new ProcessRepository on every get() from the providers it was created with (the
 * shape of a dagger factory; AppComponent's graph holds it, scoped or not).
 */
public final class ProcessRepository_Factory implements Factory<ProcessRepository> {
    private final Provider<StorIoDbClient> dbClientProvider;
    private final Provider<MediaCacheRepository> mediaCacheRepositoryProvider;

    private ProcessRepository_Factory(Provider<StorIoDbClient> dbClientProvider, Provider<MediaCacheRepository> mediaCacheRepositoryProvider) {
        this.dbClientProvider = dbClientProvider;
        this.mediaCacheRepositoryProvider = mediaCacheRepositoryProvider;
    }

    @Override
    public ProcessRepository get() {
        return new ProcessRepository(dbClientProvider.get(), mediaCacheRepositoryProvider.get());
    }

    public static ProcessRepository_Factory create(Provider<StorIoDbClient> dbClientProvider, Provider<MediaCacheRepository> mediaCacheRepositoryProvider) {
        return new ProcessRepository_Factory(dbClientProvider, mediaCacheRepositoryProvider);
    }
}
