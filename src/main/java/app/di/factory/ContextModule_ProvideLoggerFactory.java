package app.di.factory;

import dagger.internal.Factory;

import app.di.ContextModule;
import app.network.PhotoLoader;

/**
 * Calls ContextModule.provideLogger() on every get(), with the values of the providers it was created with
 * (the shape of a dagger module factory).
 */
public final class ContextModule_ProvideLoggerFactory implements Factory<PhotoLoader> {
    private final ContextModule module;

    private ContextModule_ProvideLoggerFactory(ContextModule module) {
        this.module = module;
    }

    @Override
    public PhotoLoader get() {
        return provideLogger(module);
    }

    public static ContextModule_ProvideLoggerFactory create(ContextModule module) {
        return new ContextModule_ProvideLoggerFactory(module);
    }

    public static PhotoLoader provideLogger(ContextModule instance) {
        return instance.provideLogger();
    }
}
