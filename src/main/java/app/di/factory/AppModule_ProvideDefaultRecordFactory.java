package app.di.factory;

import dagger.internal.Factory;

import app.di.AppModule;
import app.model.NewInspectionRequestModel;

/**
 * Calls AppModule.provideDefaultRecord() on every get(), with the values of the providers it was created with
 * (the shape of a dagger module factory).
 */
public final class AppModule_ProvideDefaultRecordFactory implements Factory<NewInspectionRequestModel> {
    private final AppModule module;

    private AppModule_ProvideDefaultRecordFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public NewInspectionRequestModel get() {
        return provideDefaultRecord(module);
    }

    public static AppModule_ProvideDefaultRecordFactory create(AppModule module) {
        return new AppModule_ProvideDefaultRecordFactory(module);
    }

    public static NewInspectionRequestModel provideDefaultRecord(AppModule instance) {
        return instance.provideDefaultRecord();
    }
}
