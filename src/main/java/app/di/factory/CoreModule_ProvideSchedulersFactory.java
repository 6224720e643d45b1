package app.di.factory;

import dagger.internal.Factory;

import app.di.CoreModule;
import app.filter.SchedulerProvider;

/**
 * Calls CoreModule.provideSchedulers() on every get(), with the values of the providers it was created with
 * (the shape of a dagger module factory).
 */
public final class CoreModule_ProvideSchedulersFactory implements Factory<SchedulerProvider> {
    private final CoreModule module;

    private CoreModule_ProvideSchedulersFactory(CoreModule module) {
        this.module = module;
    }

    @Override
    public SchedulerProvider get() {
        return provideSchedulers(module);
    }

    public static CoreModule_ProvideSchedulersFactory create(CoreModule module) {
        return new CoreModule_ProvideSchedulersFactory(module);
    }

    public static SchedulerProvider provideSchedulers(CoreModule instance) {
        return instance.provideSchedulers();
    }
}
