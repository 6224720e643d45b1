package app.di.factory;

import dagger.internal.Factory;

import android.content.Context;
import app.di.AppModule;

/**
 * Calls AppModule.provideContext() on every get(), with the values of the providers it was created with
 * (the shape of a dagger module factory).
 */
public final class AppModule_ProvideContextFactory implements Factory<Context> {
    private final AppModule module;

    private AppModule_ProvideContextFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        return provideContext(module);
    }

    public static AppModule_ProvideContextFactory create(AppModule module) {
        return new AppModule_ProvideContextFactory(module);
    }

    public static Context provideContext(AppModule instance) {
        return instance.provideContext();
    }
}
