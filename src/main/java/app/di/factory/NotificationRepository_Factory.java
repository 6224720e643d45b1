/*
 * Supplies NotificationRepository with a database client and a NotificationNetworkQueryRepository,
 * the type NotificationNetworkQueryRepository_Factory builds. If that factory stands unscoped
 * behind the second provider, each get() here also builds a fresh query repository and requests a
 * database client twice, once for each object.
 */
package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.database.StorIoDbClient;
import app.inspection.NotificationNetworkQueryRepository;
import app.inspection.NotificationRepository;

/**
 * Builds a new NotificationRepository on every get() from the providers it was created with (the
 * shape of a dagger factory; AppComponent's graph holds it, scoped or not).
 */
public final class NotificationRepository_Factory implements Factory<NotificationRepository> {
    private final Provider<StorIoDbClient> dbClientProvider;
    private final Provider<NotificationNetworkQueryRepository> notificationNetworkQueryRepositoryProvider;

    private NotificationRepository_Factory(Provider<StorIoDbClient> dbClientProvider, Provider<NotificationNetworkQueryRepository> notificationNetworkQueryRepositoryProvider) {
        this.dbClientProvider = dbClientProvider;
        this.notificationNetworkQueryRepositoryProvider = notificationNetworkQueryRepositoryProvider;
    }

    /**
     * Arguments follow the constructor's order, with the database client first, so the query
     * repository's own database request comes after this factory's.
     */
    @Override
    public NotificationRepository get() {
        return new NotificationRepository(dbClientProvider.get(), notificationNetworkQueryRepositoryProvider.get());
    }

    public static NotificationRepository_Factory create(Provider<StorIoDbClient> dbClientProvider, Provider<NotificationNetworkQueryRepository> notificationNetworkQueryRepositoryProvider) {
        return new NotificationRepository_Factory(dbClientProvider, notificationNetworkQueryRepositoryProvider);
    }
}
