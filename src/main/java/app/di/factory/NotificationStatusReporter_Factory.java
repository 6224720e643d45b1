package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.inspection2.NotificationStatusReporter;
import app.network.NetworkClient;
import app.session.SessionManager;

/**
 * Builds a new NotificationStatusReporter on every get() from the providers it was created with (the
 * shape of a dagger factory; AppComponent's graph holds it, scoped or not).
 */
public final class NotificationStatusReporter_Factory implements Factory<NotificationStatusReporter> {
    private final Provider<SessionManager> appStateProvider;
    private final Provider<NetworkClient> networkClientProvider;

    private NotificationStatusReporter_Factory(Provider<SessionManager> appStateProvider, Provider<NetworkClient> networkClientProvider) {
        this.appStateProvider = appStateProvider;
        this.networkClientProvider = networkClientProvider;
    }

    @Override
    public NotificationStatusReporter get() {
        return new NotificationStatusReporter(appStateProvider.get(), networkClientProvider.get());
    }

    public static NotificationStatusReporter_Factory create(Provider<SessionManager> appStateProvider, Provider<NetworkClient> networkClientProvider) {
        return new NotificationStatusReporter_Factory(appStateProvider, networkClientProvider);
    }
}
