/*
 * Produces a StorIoDbClient for logs by handing DatabaseModule a Context from the provider at each
 * get(); the factory keeps no client itself, so whether one database client is shared depends on
 * DatabaseModule or outer scoping.
 */
package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import android.content.Context;
import app.database.StorIoDbClient;
import app.di.DatabaseModule;

/**
 * Calls DatabaseModule.createLogDatabase() on every get(), with the values of the providers it was created with
 * (the shape of a dagger module factory).
 */
public final class DatabaseModule_CreateLogDatabaseFactory implements Factory<StorIoDbClient> {
    private final DatabaseModule module;
    private final Provider<Context> contextProvider;

    private DatabaseModule_CreateLogDatabaseFactory(DatabaseModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public StorIoDbClient get() {
        return createLogDatabase(module, contextProvider.get());
    }

    public static DatabaseModule_CreateLogDatabaseFactory create(DatabaseModule module, Provider<Context> contextProvider) {
        return new DatabaseModule_CreateLogDatabaseFactory(module, contextProvider);
    }

    /**
     * Static path used by get(); callers holding a Context can call it without a provider, and a
     * null instance throws NullPointerException.
     */
    public static StorIoDbClient createLogDatabase(DatabaseModule instance, Context context) {
        return instance.createLogDatabase(context);
    }
}
