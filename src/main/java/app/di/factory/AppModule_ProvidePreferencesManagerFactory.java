/*
 * Supplies the graph with a PreferenceStore by handing the AppModule a Context pulled from its
 * provider at call time; the factory keeps no instance, so any sharing depends on AppModule or on
 * scoping outside this class.
 */
package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import android.content.Context;
import app.di.AppModule;
import app.session.PreferenceStore;

/**
 * Calls AppModule.providePreferencesManager() on every get(), with the values of the providers it was created with
 * (the shape of a dagger module factory).
 */
public final class AppModule_ProvidePreferencesManagerFactory implements Factory<PreferenceStore> {
    private final AppModule module;
    private final Provider<Context> contextProvider;

    private AppModule_ProvidePreferencesManagerFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public PreferenceStore get() {
        return providePreferencesManager(module, contextProvider.get());
    }

    public static AppModule_ProvidePreferencesManagerFactory create(AppModule module, Provider<Context> contextProvider) {
        return new AppModule_ProvidePreferencesManagerFactory(module, contextProvider);
    }

    /**
     * Static entry that skips the provider, for callers that already hold a Context; a null
     * instance throws NullPointerException here.
     */
    public static PreferenceStore providePreferencesManager(AppModule instance, Context context) {
        return instance.providePreferencesManager(context);
    }
}
