package app.di.factory;

import dagger.internal.Factory;

import app.di.AppModule;
import app.sync2.AlertPreferences;

/**
 * Calls AppModule.provideRouter() on every get(), with the values of the providers it was created with
 * (the shape of a dagger module factory).
 */
public final class AppModule_ProvideRouterFactory implements Factory<AlertPreferences> {
    private final AppModule module;

    private AppModule_ProvideRouterFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public AlertPreferences get() {
        return provideRouter(module);
    }

    public static AppModule_ProvideRouterFactory create(AppModule module) {
        return new AppModule_ProvideRouterFactory(module);
    }

    public static AlertPreferences provideRouter(AppModule instance) {
        return instance.provideRouter();
    }
}
