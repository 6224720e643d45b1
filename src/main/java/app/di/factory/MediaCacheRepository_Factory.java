package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.database.StorIoDbClient;
import app.inspection.MediaCacheRepository;

/**
 * Builds a new MediaCacheRepository on every get() from the providers it was created with (the
 * shape of a dagger factory; AppComponent's graph holds it, scoped or not).
 */
public final class MediaCacheRepository_Factory implements Factory<MediaCacheRepository> {
    private final Provider<StorIoDbClient> dbClientProvider;

    private MediaCacheRepository_Factory(Provider<StorIoDbClient> dbClientProvider) {
        this.dbClientProvider = dbClientProvider;
    }

    @Override
    public MediaCacheRepository get() {
        return new MediaCacheRepository(dbClientProvider.get());
    }

    public static MediaCacheRepository_Factory create(Provider<StorIoDbClient> dbClientProvider) {
        return new MediaCacheRepository_Factory(dbClientProvider);
    }
}
