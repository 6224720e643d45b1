/*
 * Produces a PermissionHelper by passing the module's providePermissionInteractor a Context taken
 * from the stored provider. Each get() reads the provider and calls the module again, with no
 * caching in the factory.
 */
package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import android.content.Context;
import app.di.AppModule;
import app.inspection2.PermissionHelper;

/**
 * Calls AppModule.providePermissionInteractor() on every get(), with the values of the providers it was created with
 * (the shape of a dagger module factory).
 */
public final class AppModule_ProvidePermissionInteractorFactory implements Factory<PermissionHelper> {
    private final AppModule module;
    /**
     * Read on every get(), not when create() runs.
     */
    private final Provider<Context> contextProvider;

    private AppModule_ProvidePermissionInteractorFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public PermissionHelper get() {
        return providePermissionInteractor(module, contextProvider.get());
    }

    public static AppModule_ProvidePermissionInteractorFactory create(AppModule module, Provider<Context> contextProvider) {
        return new AppModule_ProvidePermissionInteractorFactory(module, contextProvider);
    }

    /**
     * Static form for callers that already hold the module and a Context.
     */
    public static PermissionHelper providePermissionInteractor(AppModule instance, Context context) {
        return instance.providePermissionInteractor(context);
    }
}
