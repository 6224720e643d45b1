package app.di.factory;

import dagger.internal.Factory;

import app.di.CoreModule;
import app.inspection2.InspectionLoadingBus;

/**
 * Calls CoreModule.provideCoreInteractor() on every get(), with the values of the providers it was created with
 * (the shape of a dagger module factory).
 */
public final class CoreModule_ProvideCoreInteractorFactory implements Factory<InspectionLoadingBus> {
    private final CoreModule module;

    private CoreModule_ProvideCoreInteractorFactory(CoreModule module) {
        this.module = module;
    }

    @Override
    public InspectionLoadingBus get() {
        return provideCoreInteractor(module);
    }

    public static CoreModule_ProvideCoreInteractorFactory create(CoreModule module) {
        return new CoreModule_ProvideCoreInteractorFactory(module);
    }

    public static InspectionLoadingBus provideCoreInteractor(CoreModule instance) {
        return instance.provideCoreInteractor();
    }
}
