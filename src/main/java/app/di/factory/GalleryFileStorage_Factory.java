package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import android.content.Context;
import app.inspection2.GalleryFileStorage;
import app.session.SessionManager;

/**
 * Builds a new GalleryFileStorage on every get() from the providers it was created with (the
 * shape of a dagger factory; AppComponent's graph holds it, scoped or not).
 */
public final class GalleryFileStorage_Factory implements Factory<GalleryFileStorage> {
    private final Provider<Context> contextProvider;
    private final Provider<SessionManager> appStateProvider;

    private GalleryFileStorage_Factory(Provider<Context> contextProvider, Provider<SessionManager> appStateProvider) {
        this.contextProvider = contextProvider;
        this.appStateProvider = appStateProvider;
    }

    @Override
    public GalleryFileStorage get() {
        return new GalleryFileStorage(contextProvider.get(), appStateProvider.get());
    }

    public static GalleryFileStorage_Factory create(Provider<Context> contextProvider, Provider<SessionManager> appStateProvider) {
        return new GalleryFileStorage_Factory(contextProvider, appStateProvider);
    }
}
