package app.di.factory;

import dagger.internal.Factory;

import app.di.AppModule;
import app.model.SystemInfo;

/**
 * Calls AppModule.provideSystemInfo() on every get(), with the values of the providers it was created with
 * (the shape of a dagger module factory).
 */
public final class AppModule_ProvideSystemInfoFactory implements Factory<SystemInfo> {
    private final AppModule module;

    private AppModule_ProvideSystemInfoFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public SystemInfo get() {
        return provideSystemInfo(module);
    }

    public static AppModule_ProvideSystemInfoFactory create(AppModule module) {
        return new AppModule_ProvideSystemInfoFactory(module);
    }

    public static SystemInfo provideSystemInfo(AppModule instance) {
        return instance.provideSystemInfo();
    }
}
