package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.database.StorIoDbClient;
import app.inspection2.LogInteractor;

/**
 * Builds a new LogInteractor on every get() from the providers it was created with (the
 * shape of a dagger factory; AppComponent's graph holds it, scoped or not).
 */
public final class LogInteractor_Factory implements Factory<LogInteractor> {
    private final Provider<StorIoDbClient> logDbClientProvider;

    private LogInteractor_Factory(Provider<StorIoDbClient> logDbClientProvider) {
        this.logDbClientProvider = logDbClientProvider;
    }

    @Override
    public LogInteractor get() {
        return new LogInteractor(logDbClientProvider.get());
    }

    public static LogInteractor_Factory create(Provider<StorIoDbClient> logDbClientProvider) {
        return new LogInteractor_Factory(logDbClientProvider);
    }
}
