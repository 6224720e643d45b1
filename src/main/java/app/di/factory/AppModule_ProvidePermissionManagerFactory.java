/*
 * Supplies the graph with a DeviceStatsCollector by delegating to the AppModule instance it holds,
 * which receives a Context and a PermissionHelper fetched from two providers. The factory stores
 * no result, so whether callers share one collector or get a new one each time depends on
 * AppModule and on any scoping wrapped around this factory.
 */
package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import android.content.Context;
import app.di.AppModule;
import app.inspection2.PermissionHelper;
import app.session.DeviceStatsCollector;

/**
 * Calls AppModule.providePermissionManager() on every get(), with the values of the providers it was created with
 * (the shape of a dagger module factory).
 */
public final class AppModule_ProvidePermissionManagerFactory implements Factory<DeviceStatsCollector> {
    private final AppModule module;
    private final Provider<Context> contextProvider;
    private final Provider<PermissionHelper> permissionInteractorProvider;

    private AppModule_ProvidePermissionManagerFactory(AppModule module, Provider<Context> contextProvider, Provider<PermissionHelper> permissionInteractorProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.permissionInteractorProvider = permissionInteractorProvider;
    }

    @Override
    public DeviceStatsCollector get() {
        // Java evaluates arguments left to right, so the Context provider is asked before the
        // PermissionHelper provider on each call.
        return providePermissionManager(module, contextProvider.get(), permissionInteractorProvider.get());
    }

    public static AppModule_ProvidePermissionManagerFactory create(AppModule module, Provider<Context> contextProvider, Provider<PermissionHelper> permissionInteractorProvider) {
        return new AppModule_ProvidePermissionManagerFactory(module, contextProvider, permissionInteractorProvider);
    }

    public static DeviceStatsCollector providePermissionManager(AppModule instance, Context context, PermissionHelper permissionInteractor) {
        return instance.providePermissionManager(context, permissionInteractor);
    }
}
