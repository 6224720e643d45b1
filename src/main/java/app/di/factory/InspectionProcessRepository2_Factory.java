package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.database.StorIoDbClient;
import app.inspection.InspectionProcessRepository2;

/**
 * Builds a new InspectionProcessRepository2 on every get() from the providers it was created with (the
 * shape of a dagger factory; AppComponent's graph holds it, scoped or not).
 */
public final class InspectionProcessRepository2_Factory implements Factory<InspectionProcessRepository2> {
    private final Provider<StorIoDbClient> dbClientProvider;

    private InspectionProcessRepository2_Factory(Provider<StorIoDbClient> dbClientProvider) {
        this.dbClientProvider = dbClientProvider;
    }

    @Override
    public InspectionProcessRepository2 get() {
        return new InspectionProcessRepository2(dbClientProvider.get());
    }

    public static InspectionProcessRepository2_Factory create(Provider<StorIoDbClient> dbClientProvider) {
        return new InspectionProcessRepository2_Factory(dbClientProvider);
    }
}
