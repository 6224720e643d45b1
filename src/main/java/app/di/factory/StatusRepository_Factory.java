package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.database.StorIoDbClient;
import app.inspection.StatusRepository;

/**
 * Builds a new StatusRepository on every get() from the providers it was created with (the
 * shape of a dagger factory; AppComponent's graph holds it, scoped or not).
 */
public final class StatusRepository_Factory implements Factory<StatusRepository> {
    private final Provider<StorIoDbClient> dbClientProvider;

    private StatusRepository_Factory(Provider<StorIoDbClient> dbClientProvider) {
        this.dbClientProvider = dbClientProvider;
    }

    @Override
    public StatusRepository get() {
        return new StatusRepository(dbClientProvider.get());
    }

    public static StatusRepository_Factory create(Provider<StorIoDbClient> dbClientProvider) {
        return new StatusRepository_Factory(dbClientProvider);
    }
}
