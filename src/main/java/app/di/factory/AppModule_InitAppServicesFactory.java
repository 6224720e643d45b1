package app.di.factory;

import dagger.internal.Factory;

import app.di.AppModule;
import app.inspection2.MetricsReporter;

/**
 * Calls AppModule.initAppServices() on every get(), with the values of the providers it was created with
 * (the shape of a dagger module factory).
 */
public final class AppModule_InitAppServicesFactory implements Factory<MetricsReporter> {
    private final AppModule module;

    private AppModule_InitAppServicesFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public MetricsReporter get() {
        return initAppServices(module);
    }

    public static AppModule_InitAppServicesFactory create(AppModule module) {
        return new AppModule_InitAppServicesFactory(module);
    }

    public static MetricsReporter initAppServices(AppModule instance) {
        return instance.initAppServices();
    }
}
