/*
 * Wires an AuthInteractor by calling its constructor directly with five dependencies: a
 * NetworkClient, SessionManager, PreferenceStore, DeviceStatsCollector and PickerCallback. Each
 * get() asks every provider once, in that order, so a single call can cascade through whatever
 * factories back them. Nothing is cached here, so repeated calls yield distinct AuthInteractor
 * objects unless a scoping wrapper sits in front.
 */
package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.inspection2.AuthInteractor;
import app.inspection2.PickerCallback;
import app.network.NetworkClient;
import app.session.DeviceStatsCollector;
import app.session.PreferenceStore;
import app.session.SessionManager;

/**
 * Builds a new AuthInteractor on every get() from the providers it was created with (the
 * shape of a dagger factory; AppComponent's graph holds it, scoped or not).
 */
public final class AuthInteractor_Factory implements Factory<AuthInteractor> {
    private final Provider<NetworkClient> networkClientProvider;
    private final Provider<SessionManager> appStateProvider;
    private final Provider<PreferenceStore> preferencesManagerProvider;
    private final Provider<DeviceStatsCollector> phoneStateManagerProvider;
    private final Provider<PickerCallback> pushInteractorProvider;

    /**
     * Parameter order must match create() and the AuthInteractor constructor; the five providers
     * have distinct types, so a swapped assignment fails to compile rather than miswiring.
     */
    private AuthInteractor_Factory(Provider<NetworkClient> networkClientProvider, Provider<SessionManager> appStateProvider, Provider<PreferenceStore> preferencesManagerProvider, Provider<DeviceStatsCollector> phoneStateManagerProvider, Provider<PickerCallback> pushInteractorProvider) {
        this.networkClientProvider = networkClientProvider;
        this.appStateProvider = appStateProvider;
        this.preferencesManagerProvider = preferencesManagerProvider;
        this.phoneStateManagerProvider = phoneStateManagerProvider;
        this.pushInteractorProvider = pushInteractorProvider;
    }

    @Override
    public AuthInteractor get() {
        // Arguments are evaluated left to right, so the network client provider is queried first
        // and the push callback provider last.
        return new AuthInteractor(networkClientProvider.get(), appStateProvider.get(), preferencesManagerProvider.get(), phoneStateManagerProvider.get(), pushInteractorProvider.get());
    }

    public static AuthInteractor_Factory create(Provider<NetworkClient> networkClientProvider, Provider<SessionManager> appStateProvider, Provider<PreferenceStore> preferencesManagerProvider, Provider<DeviceStatsCollector> phoneStateManagerProvider, Provider<PickerCallback> pushInteractorProvider) {
        return new AuthInteractor_Factory(networkClientProvider, appStateProvider, preferencesManagerProvider, phoneStateManagerProvider, pushInteractorProvider);
    }
}
