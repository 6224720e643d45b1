package app.di.factory;

import dagger.internal.Factory;

import app.di.AppModule;
import app.model.MakeAgreementRequestModel;

/**
 * Calls AppModule.provideDefaultConfig() on every get(), with the values of the providers it was created with
 * (the shape of a dagger module factory).
 */
public final class AppModule_ProvideDefaultConfigFactory implements Factory<MakeAgreementRequestModel> {
    private final AppModule module;

    private AppModule_ProvideDefaultConfigFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public MakeAgreementRequestModel get() {
        return provideDefaultConfig(module);
    }

    public static AppModule_ProvideDefaultConfigFactory create(AppModule module) {
        return new AppModule_ProvideDefaultConfigFactory(module);
    }

    public static MakeAgreementRequestModel provideDefaultConfig(AppModule instance) {
        return instance.provideDefaultConfig();
    }
}
