package app.di.factory;

import dagger.internal.Factory;

import app.di.AppModule;
import app.inspection2.StackTraceLogInteractor;

/**
 * Calls AppModule.provideStackTraceLogInteractor() on every get(), with the values of the providers it was created with
 * (the shape of a dagger module factory).
 */
public final class AppModule_ProvideStackTraceLogInteractorFactory implements Factory<StackTraceLogInteractor> {
    private final AppModule module;

    private AppModule_ProvideStackTraceLogInteractorFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public StackTraceLogInteractor get() {
        return provideStackTraceLogInteractor(module);
    }

    public static AppModule_ProvideStackTraceLogInteractorFactory create(AppModule module) {
        return new AppModule_ProvideStackTraceLogInteractorFactory(module);
    }

    public static StackTraceLogInteractor provideStackTraceLogInteractor(AppModule instance) {
        return instance.provideStackTraceLogInteractor();
    }
}
