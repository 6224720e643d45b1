package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.inspection.InspectionSearchRepository;
import app.inspection2.InspectionSearchInteractor;

/**
 * Builds a new InspectionSearchInteractor on every get() from the providers it was created with (the
 * shape of a dagger factory; AppComponent's graph holds it, scoped or not).
 */
public final class InspectionSearchInteractor_Factory implements Factory<InspectionSearchInteractor> {
    private final Provider<InspectionSearchRepository> inspectionSearchRepositoryProvider;

    private InspectionSearchInteractor_Factory(Provider<InspectionSearchRepository> inspectionSearchRepositoryProvider) {
        this.inspectionSearchRepositoryProvider = inspectionSearchRepositoryProvider;
    }

    @Override
    public InspectionSearchInteractor get() {
        return new InspectionSearchInteractor(inspectionSearchRepositoryProvider.get());
    }

    public static InspectionSearchInteractor_Factory create(Provider<InspectionSearchRepository> inspectionSearchRepositoryProvider) {
        return new InspectionSearchInteractor_Factory(inspectionSearchRepositoryProvider);
    }
}
