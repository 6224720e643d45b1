/*
 * Produces a ResourceStrings by passing the module's provideConnectivityMonitor a Context taken
 * from the stored provider. Each get() reads the provider and calls the module again, and nothing
 * is cached here.
 */
package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import android.content.Context;
import app.di.AppModule;
import app.filter.ResourceStrings;

/**
 * Calls AppModule.provideConnectivityMonitor() on every get(), with the values of the providers it was created with
 * (the shape of a dagger module factory).
 */
public final class AppModule_ProvideConnectivityMonitorFactory implements Factory<ResourceStrings> {
    private final AppModule module;
    /**
     * Read on every get(), never when the factory is created.
     */
    private final Provider<Context> contextProvider;

    private AppModule_ProvideConnectivityMonitorFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public ResourceStrings get() {
        return provideConnectivityMonitor(module, contextProvider.get());
    }

    public static AppModule_ProvideConnectivityMonitorFactory create(AppModule module, Provider<Context> contextProvider) {
        return new AppModule_ProvideConnectivityMonitorFactory(module, contextProvider);
    }

    /**
     * Static form for callers that already hold the module and a Context.
     */
    public static ResourceStrings provideConnectivityMonitor(AppModule instance, Context context) {
        return instance.provideConnectivityMonitor(context);
    }
}
