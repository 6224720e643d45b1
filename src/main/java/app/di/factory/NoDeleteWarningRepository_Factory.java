package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.database.StorIoDbClient;
import app.inspection.NoDeleteWarningRepository;

/**
 * Builds a new NoDeleteWarningRepository on every get() from the providers it was created with (the
 * shape of a dagger factory; AppComponent's graph holds it, scoped or not).
 */
public final class NoDeleteWarningRepository_Factory implements Factory<NoDeleteWarningRepository> {
    private final Provider<StorIoDbClient> dbClientProvider;

    private NoDeleteWarningRepository_Factory(Provider<StorIoDbClient> dbClientProvider) {
        this.dbClientProvider = dbClientProvider;
    }

    @Override
    public NoDeleteWarningRepository get() {
        return new NoDeleteWarningRepository(dbClientProvider.get());
    }

    public static NoDeleteWarningRepository_Factory create(Provider<StorIoDbClient> dbClientProvider) {
        return new NoDeleteWarningRepository_Factory(dbClientProvider);
    }
}
