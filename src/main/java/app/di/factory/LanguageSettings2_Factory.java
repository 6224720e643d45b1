/*
 * Supplies LanguageSettings2 by holding four providers and asking each of them for a value only
 * when get() runs. create() stores the providers without calling any of them, so a dependency that
 * cannot be built fails at get(), not while the graph is assembled. LanguageSettings_Factory
 * builds the LanguageSettings passed in, so whether each LanguageSettings2 gets its own
 * LanguageSettings depends on how that provider is wired.
 */
package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.inspection2.LanguageSettings;
import app.inspection2.LanguageSettings2;
import app.network.NetworkClient;
import app.session.PreferenceStore;
import app.session.SessionManager;

/**
 * Builds a new LanguageSettings2 on every get() from the providers it was created with (the
 * shape of a dagger factory; AppComponent's graph holds it, scoped or not).
 */
public final class LanguageSettings2_Factory implements Factory<LanguageSettings2> {
    private final Provider<PreferenceStore> preferencesManagerProvider;
    private final Provider<NetworkClient> networkClientProvider;
    private final Provider<SessionManager> appStateProvider;
    private final Provider<LanguageSettings> languageInteractorProvider;

    private LanguageSettings2_Factory(Provider<PreferenceStore> preferencesManagerProvider, Provider<NetworkClient> networkClientProvider, Provider<SessionManager> appStateProvider, Provider<LanguageSettings> languageInteractorProvider) {
        this.preferencesManagerProvider = preferencesManagerProvider;
        this.networkClientProvider = networkClientProvider;
        this.appStateProvider = appStateProvider;
        this.languageInteractorProvider = languageInteractorProvider;
    }

    /**
     * Arguments are evaluated left to right, so the providers are asked in field order; if one
     * throws, the later ones are never asked and nothing is returned.
     */
    @Override
    public LanguageSettings2 get() {
        return new LanguageSettings2(preferencesManagerProvider.get(), networkClientProvider.get(), appStateProvider.get(), languageInteractorProvider.get());
    }

    public static LanguageSettings2_Factory create(Provider<PreferenceStore> preferencesManagerProvider, Provider<NetworkClient> networkClientProvider, Provider<SessionManager> appStateProvider, Provider<LanguageSettings> languageInteractorProvider) {
        return new LanguageSettings2_Factory(preferencesManagerProvider, networkClientProvider, appStateProvider, languageInteractorProvider);
    }
}
