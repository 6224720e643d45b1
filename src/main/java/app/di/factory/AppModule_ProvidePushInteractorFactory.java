/*
 * Supplies the graph with a PickerCallback that AppModule builds from a Context and a
 * SystemInteractor, both fetched from their providers at each get(). Resolving the
 * SystemInteractor provider may itself build that object, so one get() can cascade through other
 * factories before AppModule runs.
 */
package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import android.content.Context;
import app.di.AppModule;
import app.inspection2.PickerCallback;
import app.inspection2.SystemInteractor;

/**
 * Calls AppModule.providePushInteractor() on every get(), with the values of the providers it was created with
 * (the shape of a dagger module factory).
 */
public final class AppModule_ProvidePushInteractorFactory implements Factory<PickerCallback> {
    private final AppModule module;
    private final Provider<Context> contextProvider;
    private final Provider<SystemInteractor> systemInteractorProvider;

    private AppModule_ProvidePushInteractorFactory(AppModule module, Provider<Context> contextProvider, Provider<SystemInteractor> systemInteractorProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.systemInteractorProvider = systemInteractorProvider;
    }

    @Override
    public PickerCallback get() {
        // Context is resolved before SystemInteractor, following Java's left-to-right argument
        // evaluation.
        return providePushInteractor(module, contextProvider.get(), systemInteractorProvider.get());
    }

    public static AppModule_ProvidePushInteractorFactory create(AppModule module, Provider<Context> contextProvider, Provider<SystemInteractor> systemInteractorProvider) {
        return new AppModule_ProvidePushInteractorFactory(module, contextProvider, systemInteractorProvider);
    }

    /**
     * Used by get(), and callable directly when both dependencies are already at hand.
     */
    public static PickerCallback providePushInteractor(AppModule instance, Context context, SystemInteractor systemInteractor) {
        return instance.providePushInteractor(context, systemInteractor);
    }
}
