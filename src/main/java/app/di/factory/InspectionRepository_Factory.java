package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.database.StorIoDbClient;
import app.inspection.InspectionRepository;

/**
 * Builds a new InspectionRepository on every get() from the providers it was created with (the
 * shape of a dagger factory; AppComponent's graph holds it, scoped or not).
 */
public final class InspectionRepository_Factory implements Factory<InspectionRepository> {
    private final Provider<StorIoDbClient> dbClientProvider;

    private InspectionRepository_Factory(Provider<StorIoDbClient> dbClientProvider) {
        this.dbClientProvider = dbClientProvider;
    }

    @Override
    public InspectionRepository get() {
        return new InspectionRepository(dbClientProvider.get());
    }

    public static InspectionRepository_Factory create(Provider<StorIoDbClient> dbClientProvider) {
        return new InspectionRepository_Factory(dbClientProvider);
    }
}
