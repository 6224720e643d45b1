/*
 * Supplies a SessionManager by handing the module's provideAppState the current values of three
 * providers. The factory caches nothing: each get() asks every provider again and calls the module
 * again. Whether callers share one instance therefore depends on the module method and on whatever
 * wraps this factory. The static provideAppState lets callers that already hold the values skip
 * the factory.
 */
package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import android.content.Context;
import app.di.AppModule;
import app.inspection2.PickerCallback;
import app.session.PreferenceStore;
import app.session.SessionManager;

/**
 * Calls AppModule.provideAppState() on every get(), with the values of the providers it was created with
 * (the shape of a dagger module factory).
 */
public final class AppModule_ProvideAppStateFactory implements Factory<SessionManager> {
    private final AppModule module;
    /**
     * The first argument of provideAppState.
     */
    private final Provider<PreferenceStore> preferencesManagerProvider;
    /**
     * The second argument; its type is PickerCallback, even though the parameter is named
     * pushInteractor.
     */
    private final Provider<PickerCallback> pushInteractorProvider;
    private final Provider<Context> contextProvider;

    private AppModule_ProvideAppStateFactory(AppModule module, Provider<PreferenceStore> preferencesManagerProvider, Provider<PickerCallback> pushInteractorProvider, Provider<Context> contextProvider) {
        this.module = module;
        this.preferencesManagerProvider = preferencesManagerProvider;
        this.pushInteractorProvider = pushInteractorProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public SessionManager get() {
        // The providers are read in argument order on every call and never when the factory is
        // created.
        return provideAppState(module, preferencesManagerProvider.get(), pushInteractorProvider.get(), contextProvider.get());
    }

    /**
     * The constructor is private, so this is the only way to build the factory; the providers are
     * stored and not called until get().
     */
    public static AppModule_ProvideAppStateFactory create(AppModule module, Provider<PreferenceStore> preferencesManagerProvider, Provider<PickerCallback> pushInteractorProvider, Provider<Context> contextProvider) {
        return new AppModule_ProvideAppStateFactory(module, preferencesManagerProvider, pushInteractorProvider, contextProvider);
    }

    public static SessionManager provideAppState(AppModule instance, PreferenceStore preferencesManager, PickerCallback pushInteractor, Context context) {
        return instance.provideAppState(preferencesManager, pushInteractor, context);
    }
}
