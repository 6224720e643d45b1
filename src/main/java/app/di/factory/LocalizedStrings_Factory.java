package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import android.content.Context;
import app.inspection2.LocalizedStrings;
import app.session.SessionManager;

/**
 * Builds a new LocalizedStrings on every get() from the providers it was created with (the
 * shape of a dagger factory; AppComponent's graph holds it, scoped or not).
 */
public final class LocalizedStrings_Factory implements Factory<LocalizedStrings> {
    private final Provider<Context> contextProvider;
    private final Provider<SessionManager> appStateProvider;

    private LocalizedStrings_Factory(Provider<Context> contextProvider, Provider<SessionManager> appStateProvider) {
        this.contextProvider = contextProvider;
        this.appStateProvider = appStateProvider;
    }

    @Override
    public LocalizedStrings get() {
        return new LocalizedStrings(contextProvider.get(), appStateProvider.get());
    }

    public static LocalizedStrings_Factory create(Provider<Context> contextProvider, Provider<SessionManager> appStateProvider) {
        return new LocalizedStrings_Factory(contextProvider, appStateProvider);
    }
}
