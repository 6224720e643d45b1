/*
 * Obtains a ConfigSource from CoreModule, feeding it the SystemInteractor currently supplied by
 * its provider. The provider is resolved only inside get(), so creating this factory never builds
 * the interactor, and each call hands CoreModule whatever instance that provider returns at that
 * moment.
 */
package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.di.CoreModule;
import app.inspection2.ConfigSource;
import app.inspection2.SystemInteractor;

/**
 * Calls CoreModule.provideSystemPushService() on every get(), with the values of the providers it was created with
 * (the shape of a dagger module factory).
 */
public final class CoreModule_ProvideSystemPushServiceFactory implements Factory<ConfigSource> {
    private final CoreModule module;
    private final Provider<SystemInteractor> systemInteractorProvider;

    private CoreModule_ProvideSystemPushServiceFactory(CoreModule module, Provider<SystemInteractor> systemInteractorProvider) {
        this.module = module;
        this.systemInteractorProvider = systemInteractorProvider;
    }

    @Override
    public ConfigSource get() {
        return provideSystemPushService(module, systemInteractorProvider.get());
    }

    public static CoreModule_ProvideSystemPushServiceFactory create(CoreModule module, Provider<SystemInteractor> systemInteractorProvider) {
        return new CoreModule_ProvideSystemPushServiceFactory(module, systemInteractorProvider);
    }

    /**
     * Direct path for callers that already have a SystemInteractor and want to bypass the provider
     * entirely.
     */
    public static ConfigSource provideSystemPushService(CoreModule instance, SystemInteractor systemInteractor) {
        return instance.provideSystemPushService(systemInteractor);
    }
}
