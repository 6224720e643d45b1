/*
 * Builds a ServiceRepository on each get() from a database client, a media cache repository and a
 * deferred SettingsNetworkQueryRepository. The first two providers are called at once on every
 * build. The third is only wrapped, so a ServiceRepository can exist before any settings
 * repository has been made.
 */
package app.di.factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import app.database.StorIoDbClient;
import app.inspection.MediaCacheRepository;
import app.inspection.ServiceRepository;
import app.inspection.SettingsNetworkQueryRepository;

/**
 * Builds a new ServiceRepository on every get() from the providers it was created with (the
 * shape of a dagger factory; AppComponent's graph holds it, scoped or not).
 */
public final class ServiceRepository_Factory implements Factory<ServiceRepository> {
    private final Provider<StorIoDbClient> dbClientProvider;
    private final Provider<MediaCacheRepository> mediaCacheRepositoryProvider;
    private final Provider<SettingsNetworkQueryRepository> settingsNetworkQueryRepositoryProvider;

    private ServiceRepository_Factory(Provider<StorIoDbClient> dbClientProvider, Provider<MediaCacheRepository> mediaCacheRepositoryProvider, Provider<SettingsNetworkQueryRepository> settingsNetworkQueryRepositoryProvider) {
        this.dbClientProvider = dbClientProvider;
        this.mediaCacheRepositoryProvider = mediaCacheRepositoryProvider;
        this.settingsNetworkQueryRepositoryProvider = settingsNetworkQueryRepositoryProvider;
    }

    @Override
    public ServiceRepository get() {
        // DoubleCheck.lazy wraps the provider in a Lazy that calls it on its first get() and
        // returns that same instance afterwards, thread-safely. Each build gets its own wrapper,
        // so with an unscoped provider two repositories can end up with different settings
        // repositories.
        return new ServiceRepository(dbClientProvider.get(), mediaCacheRepositoryProvider.get(), DoubleCheck.lazy(settingsNetworkQueryRepositoryProvider));
    }

    public static ServiceRepository_Factory create(Provider<StorIoDbClient> dbClientProvider, Provider<MediaCacheRepository> mediaCacheRepositoryProvider, Provider<SettingsNetworkQueryRepository> settingsNetworkQueryRepositoryProvider) {
        return new ServiceRepository_Factory(dbClientProvider, mediaCacheRepositoryProvider, settingsNetworkQueryRepositoryProvider);
    }
}
