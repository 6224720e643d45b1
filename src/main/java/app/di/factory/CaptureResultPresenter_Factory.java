/*
 * Builds a CaptureResultPresenter through its constructor from a database client, SessionManager,
 * NetworkClient, SchedulerProvider and GalleryFileStorage. On every get() each of the five
 * providers is queried once, left to right in that order, and the presenter returned is new each
 * time, so two callers never share presenter state through this factory.
 */
package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.database.StorIoDbClient;
import app.filter.SchedulerProvider;
import app.inspection2.CaptureResultPresenter;
import app.inspection2.GalleryFileStorage;
import app.network.NetworkClient;
import app.session.SessionManager;

/**
 * Builds a new CaptureResultPresenter on every get() from the providers it was created with (the
 * shape of a dagger factory; AppComponent's graph holds it, scoped or not).
 */
public final class CaptureResultPresenter_Factory implements Factory<CaptureResultPresenter> {
    private final Provider<StorIoDbClient> dbClientProvider;
    private final Provider<SessionManager> appStateProvider;
    private final Provider<NetworkClient> networkClientProvider;
    /**
     * Named for a presenter configuration but typed as SchedulerProvider; the constructor receives
     * it fourth.
     */
    private final Provider<SchedulerProvider> presenterConfigurationProvider;
    private final Provider<GalleryFileStorage> filePathInteractorProvider;

    private CaptureResultPresenter_Factory(Provider<StorIoDbClient> dbClientProvider, Provider<SessionManager> appStateProvider, Provider<NetworkClient> networkClientProvider, Provider<SchedulerProvider> presenterConfigurationProvider, Provider<GalleryFileStorage> filePathInteractorProvider) {
        this.dbClientProvider = dbClientProvider;
        this.appStateProvider = appStateProvider;
        this.networkClientProvider = networkClientProvider;
        this.presenterConfigurationProvider = presenterConfigurationProvider;
        this.filePathInteractorProvider = filePathInteractorProvider;
    }

    @Override
    public CaptureResultPresenter get() {
        // If any provider throws while resolving, the exception propagates and no presenter is
        // built, though providers to its left may already have done their work.
        return new CaptureResultPresenter(dbClientProvider.get(), appStateProvider.get(), networkClientProvider.get(), presenterConfigurationProvider.get(), filePathInteractorProvider.get());
    }

    public static CaptureResultPresenter_Factory create(Provider<StorIoDbClient> dbClientProvider, Provider<SessionManager> appStateProvider, Provider<NetworkClient> networkClientProvider, Provider<SchedulerProvider> presenterConfigurationProvider, Provider<GalleryFileStorage> filePathInteractorProvider) {
        return new CaptureResultPresenter_Factory(dbClientProvider, appStateProvider, networkClientProvider, presenterConfigurationProvider, filePathInteractorProvider);
    }
}
