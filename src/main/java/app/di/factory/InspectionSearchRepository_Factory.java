package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.database.StorIoDbClient;
import app.inspection.InspectionSearchRepository;

/**
 * Builds a new InspectionSearchRepository on every get() from the providers it was created with (the
 * shape of a dagger factory; AppComponent's graph holds it, scoped or not).
 */
public final class InspectionSearchRepository_Factory implements Factory<InspectionSearchRepository> {
    private final Provider<StorIoDbClient> dbClientProvider;

    private InspectionSearchRepository_Factory(Provider<StorIoDbClient> dbClientProvider) {
        this.dbClientProvider = dbClientProvider;
    }

    @Override
    public InspectionSearchRepository get() {
        return new InspectionSearchRepository(dbClientProvider.get());
    }

    public static InspectionSearchRepository_Factory create(Provider<StorIoDbClient> dbClientProvider) {
        return new InspectionSearchRepository_Factory(dbClientProvider);
    }
}
