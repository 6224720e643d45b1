package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import android.content.Context;
import app.inspection2.ConnectivityChecker;

/**
 * Builds a new ConnectivityChecker on every get() from the providers it was created with (the
 * shape of a dagger factory; AppComponent's graph holds it, scoped or not).
 */
public final class ConnectivityChecker_Factory implements Factory<ConnectivityChecker> {
    private final Provider<Context> contextProvider;

    private ConnectivityChecker_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public ConnectivityChecker get() {
        return new ConnectivityChecker(contextProvider.get());
    }

    public static ConnectivityChecker_Factory create(Provider<Context> contextProvider) {
        return new ConnectivityChecker_Factory(contextProvider);
    }
}
