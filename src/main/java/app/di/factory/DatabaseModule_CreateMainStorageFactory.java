/*
 * Produces the main StorIoDbClient by passing DatabaseModule a Context, a GalleryFileStorage and a
 * SessionManager, all three taken from providers inside get(). The factory returns whatever
 * DatabaseModule builds and stores nothing, so whether each call gets a new storage client or a
 * shared one is decided by DatabaseModule and any scoping around this factory.
 */
package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import android.content.Context;
import app.database.StorIoDbClient;
import app.di.DatabaseModule;
import app.inspection2.GalleryFileStorage;
import app.session.SessionManager;

/**
 * Calls DatabaseModule.createMainStorage() on every get(), with the values of the providers it was created with
 * (the shape of a dagger module factory).
 */
public final class DatabaseModule_CreateMainStorageFactory implements Factory<StorIoDbClient> {
    private final DatabaseModule module;
    private final Provider<Context> contextProvider;
    private final Provider<GalleryFileStorage> filePathInteractorProvider;
    private final Provider<SessionManager> appStateProvider;

    private DatabaseModule_CreateMainStorageFactory(DatabaseModule module, Provider<Context> contextProvider, Provider<GalleryFileStorage> filePathInteractorProvider, Provider<SessionManager> appStateProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.filePathInteractorProvider = filePathInteractorProvider;
        this.appStateProvider = appStateProvider;
    }

    @Override
    public StorIoDbClient get() {
        // Providers are called in argument order, Context first and SessionManager last, and the
        // first one to throw prevents the module method from running.
        return createMainStorage(module, contextProvider.get(), filePathInteractorProvider.get(), appStateProvider.get());
    }

    public static DatabaseModule_CreateMainStorageFactory create(DatabaseModule module, Provider<Context> contextProvider, Provider<GalleryFileStorage> filePathInteractorProvider, Provider<SessionManager> appStateProvider) {
        return new DatabaseModule_CreateMainStorageFactory(module, contextProvider, filePathInteractorProvider, appStateProvider);
    }

    /**
     * Static path used by get(); its parameter order matches the module method exactly.
     */
    public static StorIoDbClient createMainStorage(DatabaseModule instance, Context context, GalleryFileStorage filePathInteractor, SessionManager appState) {
        return instance.createMainStorage(context, filePathInteractor, appState);
    }
}
