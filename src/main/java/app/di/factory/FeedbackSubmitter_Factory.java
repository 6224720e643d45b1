/*
 * Supplies FeedbackSubmitter instances by taking one value from each of six stored providers and
 * passing them, in a fixed positional order, to the FeedbackSubmitter constructor. The constructor
 * is private, so create is the only way to get a factory. create stores the providers without
 * calling them, which means nothing is resolved until get() runs. Every get() builds a new
 * submitter; whether two submitters share a dependency depends only on what each provider returns.
 */
package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.inspection2.CaptureResultPresenter;
import app.inspection2.FeedbackSubmitter;
import app.inspection2.GalleryFileStorage;
import app.inspection2.LogInteractor;
import app.network.NetworkClient;
import app.session.DeviceStatsCollector;
import app.session.SessionManager;

/**
 * Builds a new FeedbackSubmitter on every get() from the providers it was created with (the
 * shape of a dagger factory; AppComponent's graph holds it, scoped or not).
 */
public final class FeedbackSubmitter_Factory implements Factory<FeedbackSubmitter> {
    /**
     * The provider fields are final and set once. None is checked for null, so a missing provider
     * shows up only as a NullPointerException on the first get().
     */
    private final Provider<NetworkClient> networkClientProvider;
    private final Provider<SessionManager> appStateProvider;
    private final Provider<CaptureResultPresenter> screenshotInteractorProvider;
    private final Provider<GalleryFileStorage> filePathInteractorProvider;
    private final Provider<DeviceStatsCollector> phoneStateManagerProvider;
    private final Provider<LogInteractor> logInteractorProvider;

    private FeedbackSubmitter_Factory(Provider<NetworkClient> networkClientProvider, Provider<SessionManager> appStateProvider, Provider<CaptureResultPresenter> screenshotInteractorProvider, Provider<GalleryFileStorage> filePathInteractorProvider, Provider<DeviceStatsCollector> phoneStateManagerProvider, Provider<LogInteractor> logInteractorProvider) {
        this.networkClientProvider = networkClientProvider;
        this.appStateProvider = appStateProvider;
        this.screenshotInteractorProvider = screenshotInteractorProvider;
        this.filePathInteractorProvider = filePathInteractorProvider;
        this.phoneStateManagerProvider = phoneStateManagerProvider;
        this.logInteractorProvider = logInteractorProvider;
    }

    @Override
    public FeedbackSubmitter get() {
        // Java evaluates arguments left to right, so the providers are queried in field order. If
        // one of them throws, the later ones are not called and no submitter is built.
        return new FeedbackSubmitter(networkClientProvider.get(), appStateProvider.get(), screenshotInteractorProvider.get(), filePathInteractorProvider.get(), phoneStateManagerProvider.get(), logInteractorProvider.get());
    }

    public static FeedbackSubmitter_Factory create(Provider<NetworkClient> networkClientProvider, Provider<SessionManager> appStateProvider, Provider<CaptureResultPresenter> screenshotInteractorProvider, Provider<GalleryFileStorage> filePathInteractorProvider, Provider<DeviceStatsCollector> phoneStateManagerProvider, Provider<LogInteractor> logInteractorProvider) {
        return new FeedbackSubmitter_Factory(networkClientProvider, appStateProvider, screenshotInteractorProvider, filePathInteractorProvider, phoneStateManagerProvider, logInteractorProvider);
    }
}
