/*
 * Supplies InspectionProcessService instances from three providers: a ProcessResultManager, a
 * ProcessRepository and an InspectionRepository from app.inspection. create stores them
 * unresolved. Each get() resolves all three and constructs a new service. ProcessRepository is
 * also an input of InspectionFlowController_Factory.
 */
package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.inspection.InspectionRepository;
import app.inspection.ProcessRepository;
import app.inspection.ProcessResultManager;
import app.inspection2.InspectionProcessService;

/**
 * Builds a new InspectionProcessService on every get() from the providers it was created with (the
 * shape of a dagger factory; AppComponent's graph holds it, scoped or not).
 */
public final class InspectionProcessService_Factory implements Factory<InspectionProcessService> {
    /**
     * Supplies the ProcessResultManager, passed first to the service.
     */
    private final Provider<ProcessResultManager> processResultRepositoryProvider;
    private final Provider<ProcessRepository> processStepRepositoryProvider;
    /**
     * This is the app.inspection InspectionRepository, the type InspectionRepository_Factory
     * builds from the database client alone.
     */
    private final Provider<InspectionRepository> inspectionRepositoryProvider;

    private InspectionProcessService_Factory(Provider<ProcessResultManager> processResultRepositoryProvider, Provider<ProcessRepository> processStepRepositoryProvider, Provider<InspectionRepository> inspectionRepositoryProvider) {
        this.processResultRepositoryProvider = processResultRepositoryProvider;
        this.processStepRepositoryProvider = processStepRepositoryProvider;
        this.inspectionRepositoryProvider = inspectionRepositoryProvider;
    }

    @Override
    public InspectionProcessService get() {
        // A new service per call; nothing is cached between calls.
        return new InspectionProcessService(processResultRepositoryProvider.get(), processStepRepositoryProvider.get(), inspectionRepositoryProvider.get());
    }

    public static InspectionProcessService_Factory create(Provider<ProcessResultManager> processResultRepositoryProvider, Provider<ProcessRepository> processStepRepositoryProvider, Provider<InspectionRepository> inspectionRepositoryProvider) {
        return new InspectionProcessService_Factory(processResultRepositoryProvider, processStepRepositoryProvider, inspectionRepositoryProvider);
    }
}
