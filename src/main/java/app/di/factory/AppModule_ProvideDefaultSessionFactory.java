package app.di.factory;

import dagger.internal.Factory;

import app.di.AppModule;
import app.model.SberAuthModel;

/**
 * Calls AppModule.provideDefaultSession() on every get(), with the values of the providers it was created with
 * (the shape of a dagger module factory).
 */
public final class AppModule_ProvideDefaultSessionFactory implements Factory<SberAuthModel> {
    private final AppModule module;

    private AppModule_ProvideDefaultSessionFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public SberAuthModel get() {
        return provideDefaultSession(module);
    }

    public static AppModule_ProvideDefaultSessionFactory create(AppModule module) {
        return new AppModule_ProvideDefaultSessionFactory(module);
    }

    public static SberAuthModel provideDefaultSession(AppModule instance) {
        return instance.provideDefaultSession();
    }
}
