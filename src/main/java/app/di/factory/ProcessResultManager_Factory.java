/*
 * Keeps three providers and turns them into a ProcessResultManager each time get() runs, asking
 * each provider once per build. Instances come only from create(), since the constructor is
 * private. create() stores the providers and calls none of them, so nothing is built until get().
 * Whether two managers share a database client or repository is decided by the providers handed
 * in, not here.
 */
package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.database.StorIoDbClient;
import app.inspection.InspectionProcessRepository2;
import app.inspection.InspectionRepository;
import app.inspection.ProcessResultManager;

/**
 * Builds a new ProcessResultManager on every get() from the providers it was created with (the
 * shape of a dagger factory; AppComponent's graph holds it, scoped or not).
 */
public final class ProcessResultManager_Factory implements Factory<ProcessResultManager> {
    private final Provider<StorIoDbClient> dbClientProvider;
    private final Provider<InspectionRepository> inspectionRepositoryProvider;
    private final Provider<InspectionProcessRepository2> inspectionProcessRepositoryProvider;

    private ProcessResultManager_Factory(Provider<StorIoDbClient> dbClientProvider, Provider<InspectionRepository> inspectionRepositoryProvider, Provider<InspectionProcessRepository2> inspectionProcessRepositoryProvider) {
        this.dbClientProvider = dbClientProvider;
        this.inspectionRepositoryProvider = inspectionRepositoryProvider;
        this.inspectionProcessRepositoryProvider = inspectionProcessRepositoryProvider;
    }

    @Override
    public ProcessResultManager get() {
        // The arguments are positional and follow the order of the ProcessResultManager
        // constructor. If a provider throws, the build stops and no manager is returned.
        return new ProcessResultManager(dbClientProvider.get(), inspectionRepositoryProvider.get(), inspectionProcessRepositoryProvider.get());
    }

    public static ProcessResultManager_Factory create(Provider<StorIoDbClient> dbClientProvider, Provider<InspectionRepository> inspectionRepositoryProvider, Provider<InspectionProcessRepository2> inspectionProcessRepositoryProvider) {
        return new ProcessResultManager_Factory(dbClientProvider, inspectionRepositoryProvider, inspectionProcessRepositoryProvider);
    }
}
