/*
 * Supplies the graph with a SystemInteractor that AppModule builds from a Context; the Context
 * provider is consulted on every get() and the factory caches nothing, so any sharing of the
 * interactor comes from scoping outside this class.
 */
package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import android.content.Context;
import app.di.AppModule;
import app.inspection2.SystemInteractor;

/**
 * Calls AppModule.provideSystemInteractor() on every get(), with the values of the providers it was created with
 * (the shape of a dagger module factory).
 */
public final class AppModule_ProvideSystemInteractorFactory implements Factory<SystemInteractor> {
    private final AppModule module;
    private final Provider<Context> contextProvider;

    /**
     * Private so that create() is the sole way to build the factory; neither argument is checked
     * for null, so a null is only noticed once get() runs.
     */
    private AppModule_ProvideSystemInteractorFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public SystemInteractor get() {
        return provideSystemInteractor(module, contextProvider.get());
    }

    public static AppModule_ProvideSystemInteractorFactory create(AppModule module, Provider<Context> contextProvider) {
        return new AppModule_ProvideSystemInteractorFactory(module, contextProvider);
    }

    public static SystemInteractor provideSystemInteractor(AppModule instance, Context context) {
        return instance.provideSystemInteractor(context);
    }
}
