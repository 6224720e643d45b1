package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.inspection2.LanguageSettings;
import app.session.PreferenceStore;

/**
 * Builds a new LanguageSettings on every get() from the providers it was created with (the
 * shape of a dagger factory; AppComponent's graph holds it, scoped or not).
 */
public final class LanguageSettings_Factory implements Factory<LanguageSettings> {
    private final Provider<PreferenceStore> preferencesManagerProvider;

    private LanguageSettings_Factory(Provider<PreferenceStore> preferencesManagerProvider) {
        this.preferencesManagerProvider = preferencesManagerProvider;
    }

    @Override
    public LanguageSettings get() {
        return new LanguageSettings(preferencesManagerProvider.get());
    }

    public static LanguageSettings_Factory create(Provider<PreferenceStore> preferencesManagerProvider) {
        return new LanguageSettings_Factory(preferencesManagerProvider);
    }
}
